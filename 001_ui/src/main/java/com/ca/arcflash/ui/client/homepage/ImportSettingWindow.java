/*
 * Builds the import half of an export/import settings dialog: an upload form that takes a JSON
 * settings file and an encryption key, and a two-list picker that moves setting labels between an
 * "available" list and a "selected" list. Choosing a file resets the key, the upload button and
 * both lists. A valid key then enables the upload button, which masks the parent and submits the
 * form. When the submit completes, the returned file name and the key go to the parent's
 * presenter. showAvailableSettings fills the lists, and getImportSettings later writes the
 * selection and the key into the parent's model. availableList and selectedList are the real
 * state, and the ListViews are rebuilt from them on every change. Render must run before any other
 * method because it creates the lists, the move buttons and the file field.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonSettingWindow;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.XTemplate;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.ListView;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class ImportSettingWindow {
    /**
     * Supplies the shared model, the presenter, mask/unmask and the hosting CommonSettingWindow,
     * so it must be non-null for uploads and imports to work.
     */
    private ExportImportSettingsContent parentWindow;

    private LayoutContainer container;
    protected TableLayout tlExportPageLayout;

    private static final int MAX_LABEL_WIDTH = 300;
    private static final int MAX_FIELD_WIDTH = 410;
    private static final int LISTBOX_BUTTON_WIDTH = 20;
    protected FormPanel uploadForm;

    protected PasswordTextField encryptionPwdBox = new PasswordTextField();

    private BrowseField externalFileField;

    private ListView source;
    private ListView dest;
    private TableData tdPageLabelSettingsEncryption;

    /**
     * The upload button stays disabled until a file name is present and the key passes validation;
     * see the KeyUp listener and clearPanel.
     */
    protected Button button = new Button(UIContext.Constants.uploadButton());

    /**
     * The four move buttons are created in Render, so every method that touches them requires
     * Render to have run first.
     */
    protected Button in;
    protected Button inAll;
    protected Button out;
    protected Button outAll;

    /**
     * Display labels, not configuration names; selectedImportConfig translates selectedList back
     * to configuration names when the import is collected.
     */
    private List<String> availableList = new ArrayList<String>();
    private List<String> selectedList = new ArrayList<String>();
    /**
     * These mirror whatever is currently highlighted in the source and dest views, and the move
     * buttons act on them rather than on the views.
     */
    private List<String> sourceOptionsMultiSelect = new ArrayList<String>();
    private List<String> destOptionsMultiSelect = new ArrayList<String>();

    /**
     * The backup-settings label is pinned to the selected side: the out and outAll handlers skip
     * it, so it can never return to the available list.
     */
    private final String BKUP_SETTING = UIContext.Constants.backupSettingsChkBoxLabel();

    public ImportSettingWindow(ExportImportSettingsContent exportImportSettingsContent) {
        parentWindow = exportImportSettingsContent;
    }

    /**
     * Builds the whole panel: the upload form on top, then a three-column table with the available
     * list, the move buttons and the selected list.
     */
    public LayoutContainer Render() {
        container = new LayoutContainer();
        container.setScrollMode(Style.Scroll.AUTOY);
        TableLayout rl = new TableLayout();
        rl.setWidth("97%");
        rl.setHeight("90%");
        container.setLayout(rl);
        LayoutContainer childContainer = new LayoutContainer();

        uploadForm = getFileSubmitPanel();
        uploadForm.setEnabled(true);
        childContainer.add(uploadForm);

        FieldSet importSet = new FieldSet();
        importSet.ensureDebugId("CAC9072E-1D1F-4c99-89CB-76BEB1E69APP");
        importSet.setHeadingHtml(UIContext.Constants.importHeader());
        importSet.add(childContainer);

        container.add(importSet, tdPageLabelSettingsEncryption);

        LayoutContainer childContainerSecond = new LayoutContainer();
        TableLayout tableLayoutSecond = new TableLayout();
        tableLayoutSecond.setWidth("100%");
        tableLayoutSecond.setHeight("50%");
        tableLayoutSecond.setCellSpacing(0);

        tableLayoutSecond.setColumns(3);// first column holds UI for source
        // list and last holds UI for
        // destination list
        childContainerSecond.setLayout(tableLayoutSecond);

        TableData left = new TableData();
        left.setStyle("border: solid 0.75px lightgray");
        left.setPadding(5);
        left.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        LabelField sourceLabel = new LabelField();
        sourceLabel.setValue(UIContext.Constants.availableSettingsLabel());
        childContainerSecond.add(sourceLabel, left);

        TableData center = new TableData();
        center.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        LabelToolItem centerLabel = new LabelToolItem();
        childContainerSecond.add(centerLabel, center);

        TableData right = new TableData();
        right.setPadding(5);
        right.setStyle("border: solid 0.75px lightgray");
        right.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        LabelField rightLabel = new LabelField();
        rightLabel.setValue(UIContext.Constants.selectedSettingsLabel());
        childContainerSecond.add(rightLabel, right);

        TableData sourceTableData = new TableData();
        sourceTableData.setWidth("40%");
        sourceTableData.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        // Starts empty; populateListStore swaps in real stores once showAvailableSettings or a
        // move has run.
        source = createListView(new ArrayList<String>());

        // Copies the "name" property of every highlighted row, so a move acts on the whole
        // multi-selection and not just the last click.
        source.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BaseModelData>() {
            @Override
            public void selectionChanged(final SelectionChangedEvent<BaseModelData> se) {
                List<BaseModelData> selections = se.getSelection();
                sourceOptionsMultiSelect.clear();
                for (BaseModelData data : selections) {
                    sourceOptionsMultiSelect.add(data.get("name").toString());
                }
            }
        });
        childContainerSecond.add(source, sourceTableData);

        TableData buttonTableData = new TableData();
        buttonTableData.setWidth("15%");
        buttonTableData.setHorizontalAlign(Style.HorizontalAlignment.CENTER);

        LayoutContainer buttonContainer = new LayoutContainer();

        TableLayout tableButtonLayout = new TableLayout();
        tableButtonLayout.setWidth("70%");
        tableButtonLayout.setCellSpacing(5);
        tableButtonLayout.setColumns(1);
        buttonContainer.setLayout(tableButtonLayout);

        in = new Button(">");
        in.setWidth(LISTBOX_BUTTON_WIDTH);
        // Moves each highlighted available label to the selected side. For example, available [A,
        // B, C] with A and C highlighted gives selected += [A, C] and available [B]. After that,
        // both stores are rebuilt and the button states are recomputed.
        in.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent buttonEvent) {
                if (sourceOptionsMultiSelect.isEmpty()) {
                    MessageBox.info("", UIContext.Messages.selectOneInAvailable(), null);
                } else {
                    for (String configLabel : sourceOptionsMultiSelect) {
                        selectedList.add(configLabel);
                        availableList.remove(configLabel);
                    }
                    populateListStore();
                    enableDisableInOutButtons();
                }
            }
        });
        out = new Button("<");
        out.setWidth(LISTBOX_BUTTON_WIDTH);
        out.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent buttonEvent) {

                // Refuses when nothing is highlighted or when the backup label is the only
                // highlighted row, because that row would be skipped anyway.
                if (destOptionsMultiSelect.isEmpty()
                        || (destOptionsMultiSelect.size() == 1 && destOptionsMultiSelect.indexOf(BKUP_SETTING) != -1)) {
                    MessageBox.info("", UIContext.Messages.selectOneInSelected(), null);
                } else {
                    // With Backup and Preferences highlighted, only Preferences goes back to
                    // available and Backup stays selected. The comparison ignores case.
                    for (String configLabel : destOptionsMultiSelect) {
                        if (configLabel.equalsIgnoreCase(BKUP_SETTING)) {
                            continue;
                        }
                        availableList.add(configLabel);
                        selectedList.remove(configLabel);
                    }
                    populateListStore();
                    enableDisableInOutButtons();
                }
            }
        });
        inAll = new Button(">>");
        inAll.setWidth(LISTBOX_BUTTON_WIDTH);
        inAll.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent buttonEvent) {
                // Moves every available label at once; when available is already empty this only
                // rebuilds the stores.
                selectedList.addAll(availableList);
                availableList.clear();
                populateListStore();
                enableDisableInOutButtons();
            }
        });
        outAll = new Button("<<");
        outAll.setWidth(LISTBOX_BUTTON_WIDTH);
        outAll.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent buttonEvent) {
                // Sends every selected label except the backup one back to available, then
                // rebuilds selectedList to hold only the backup label if it was there. For
                // example, selected [Backup, File Copy] becomes selected [Backup] and available +=
                // [File Copy]. If Backup was the only entry, the user is told it can't be moved.
                boolean isBackupSettingsAvailable = false;
                for (String configLabel : selectedList) {
                    if (configLabel.equalsIgnoreCase(BKUP_SETTING)) {
                        isBackupSettingsAvailable = true;
                        continue;
                    }
                    availableList.add(configLabel);
                }
                if (selectedList.size() == 1 && isBackupSettingsAvailable) {
                    MessageBox.info("", UIContext.Messages.cantMoveBackupSetting(), null);
                }
                selectedList.clear();
                if (isBackupSettingsAvailable) {
                    selectedList.add(BKUP_SETTING);
                }
                populateListStore();
                enableDisableInOutButtons();
            }
        });

        // All four stay disabled until showAvailableSettings or enableDisableImportWindow turns
        // them on.
        in.disable();
        inAll.disable();
        out.disable();
        outAll.disable();

        buttonContainer.add(in, buttonTableData);
        buttonContainer.add(inAll, buttonTableData);
        buttonContainer.add(out, buttonTableData);
        buttonContainer.add(outAll, buttonTableData);
        childContainerSecond.add(buttonContainer, buttonTableData);

        TableData destTableData = new TableData();
        destTableData.setWidth("40%");
        destTableData.setHorizontalAlign(Style.HorizontalAlignment.LEFT);

        dest = createListView(new ArrayList<String>());
        // Mirrors the dest highlight into destOptionsMultiSelect for the out button, in the same
        // way as for the source list.
        dest.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BaseModelData>() {
            @Override
            public void selectionChanged(final SelectionChangedEvent<BaseModelData> se) {
                List<BaseModelData> selections = se.getSelection();
                destOptionsMultiSelect.clear();
                for (BaseModelData data : selections) {
                    destOptionsMultiSelect.add(data.get("name").toString());
                }
            }
        });

        childContainerSecond.add(dest, destTableData);
        container.add(childContainerSecond);
        return container;
    }

    /**
     * Builds a multipart POST form with the file browse field, the encryption key box and the
     * upload button; the parent is unmasked only from the submit-complete handler.
     */
    FormPanel getFileSubmitPanel() {
        final FormPanel uploadPanel = new FormPanel();

        uploadPanel.setEncoding(FormPanel.Encoding.MULTIPART);
        uploadPanel.setMethod(FormPanel.Method.POST);
        uploadPanel.setAction("fileHandling?&action=upload&fileType=Certificate");
        uploadPanel.setWidth(MAX_FIELD_WIDTH + 35);
        uploadPanel.setHeight(150);

        // The server's response text is used as the stored file name. Anything not ending in
        // ".json" or ".JSON" becomes null, so a response like "error" or a mixed-case "a.Json" is
        // passed on as null. The name and the current key go to the presenter, and unmask pairs
        // with the mask set when the upload button is pressed.
        uploadPanel.addSubmitCompleteHandler(new SubmitCompleteEvent.SubmitCompleteHandler() {
            public void onSubmitComplete(SubmitCompleteEvent event) {
                String fileName = event.getResults();

                if (fileName != null && !fileName.endsWith(".json") && !fileName.endsWith(".JSON")) {
                    fileName = null;
                }
                parentWindow.model.setImportSettingsFileName(fileName);
                parentWindow.getExportImportPresenter().getAvailableImportSettings(fileName,
                        encryptionPwdBox.getValue());
                parentWindow.unmask();
            }
        });

        VerticalLayoutContainer panel = new VerticalLayoutContainer();
        panel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e74447");

        LabelField fileInputLabel = new LabelField();
        fileInputLabel.setValue(UIContext.Constants.importFileUpload());
        fileInputLabel.setWidth(MAX_LABEL_WIDTH);
        fileInputLabel.setStyleAttribute("margin-top", "10px");
        panel.add(fileInputLabel);

        // While the field is enabled, a click is stopped from propagating and re-checks the chosen
        // file, and every other event gets the default handling. While it is disabled, all browser
        // events are ignored.
        externalFileField = new BrowseField() {
            @Override
            public void onBrowserEvent(Event event) {
                if (externalFileField.isEnabled()) {
                    if (event.getTypeInt() == Event.ONCLICK) {
                        event.stopPropagation();
                        checkFileInputChange();
                    } else {
                        super.onBrowserEvent(event);
                    }
                }
            }
        };
        // A change of file also runs the check, so picking a new file always resets the key and
        // the lists.
        externalFileField.addListener(Events.OnChange, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(final BaseEvent baseEvent) {
                checkFileInputChange();
            }
        });
        // The uploaded file is sent under this form field name in the multipart request.
        externalFileField.setName("importSettingsFile");
        externalFileField.setWidth(MAX_FIELD_WIDTH);
        externalFileField.setAllowBlank(false);
        externalFileField.setButtonOffset(137);
        externalFileField.getMessages().setBrowseText(UIContext.Constants.browseActivationFile());

        panel.add(externalFileField);

        LabelField credentialLabel = new LabelField();
        credentialLabel.setValue(UIContext.Constants.encryptionKey());
        credentialLabel.setWidth(MAX_LABEL_WIDTH);
        credentialLabel.setStyleAttribute("margin-top", "10px");
        panel.add(credentialLabel);

        encryptionPwdBox.setWidth("270px");
        encryptionPwdBox.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5004");
        encryptionPwdBox.setPassword(true);
        encryptionPwdBox.setAllowBlank(false);
        encryptionPwdBox.getElement().getStyle().setPaddingLeft(3, com.google.gwt.dom.client.Style.Unit.PX);
        encryptionPwdBox.getElement().getStyle().setPaddingTop(3, com.google.gwt.dom.client.Style.Unit.PX);
        // Keys of 1 to 16 characters pass; validate(true) in the KeyUp listener enforces this
        // range.
        encryptionPwdBox.setMaxLength(16);
        encryptionPwdBox.setMinLength(1);

        // After each keystroke, the upload button is enabled only when the file field holds a
        // non-empty name and the key validates. For example, an empty key or a 17-character key
        // disables it.
        encryptionPwdBox.addListener(Events.KeyUp, new Listener<FieldEvent>() {
            @Override
            public void handleEvent(final FieldEvent fieldEvent) {
                String encryptKey = fieldEvent.getField().getValue() == null ? null : fieldEvent.getField().getValue()
                        .toString();
                String browseFileName = externalFileField.getValue() == null ? null : externalFileField.getValue()
                        .toString();
                boolean isEncryptKeyMax16Valid = encryptionPwdBox.validate(true);

                if (browseFileName != null && (browseFileName.length() > 0) && isEncryptKeyMax16Valid) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });

        panel.add(encryptionPwdBox);

        button.setWidth("90px");
        button.setEnabled(false);
        // isValid requires both the file and the key because neither allows blank values. submit
        // is asynchronous, so the host's import button is shown right away, before the upload
        // finishes; clearPanel hides it again with false.
        button.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent buttonEvent) {
                if (uploadPanel.isValid()) {
                    parentWindow.mask(UIContext.Messages.fileUploadStart());
                    uploadPanel.submit();
                    ((CommonSettingWindow) parentWindow.getContentHost()).showExportImportOrSaveButton(6, CommonSettingWindow.IMPORT_BUTTON, true);
                }
            }
        });

        LabelField row2EmptyColumn = new LabelField();
        row2EmptyColumn.setWidth(15);

        // Puts the key box, a 15px spacer and the upload button in one row. setWidget detaches the
        // key box from the panel it was added to above, so it appears only here.
        FlexTable encryptkeyTable = new FlexTable();
        encryptkeyTable.setWidget(0, 0, encryptionPwdBox);
        encryptkeyTable.setWidget(0, 1, row2EmptyColumn);
        encryptkeyTable.setWidget(0, 2, button);

        panel.add(encryptkeyTable);

        uploadPanel.add(panel);
        return uploadPanel;
    }

    /**
     * A non-JSON name clears the field and shows an error. A JSON name keeps only the text after
     * the last backslash, so "C:\dir\a.json" becomes "a.json", while a name with forward slashes
     * is kept whole. In every case clearPanel then resets the key, the button and the lists.
     */
    private void checkFileInputChange() {
        String fileName = externalFileField.getValue();
        if (fileName != null && (fileName.length() > 0)) {
            if (!fileName.endsWith(".json") && !fileName.endsWith(".JSON")) {
                externalFileField.clear();
                showErrorMessage(UIContext.Constants.uploadValidJSONFile());
            } else {
                int idx = fileName.lastIndexOf("\\");
                if (idx != -1) {
                    fileName = fileName.substring(idx + 1);
                }
                externalFileField.setValue(fileName);
            }
        }
        clearPanel();
    }

    /**
     * Resets everything tied to the previous file: the key, the upload button, both lists and
     * their controls, and the host's import button.
     */
    private void clearPanel() {
        encryptionPwdBox.clear();
        button.disable();
        clearAllSettings();
        enableImportSetting(false);
        ((CommonSettingWindow) parentWindow.getContentHost()).showExportImportOrSaveButton(6, CommonSettingWindow.IMPORT_BUTTON, false);
    }

    private void setEditable(boolean editable) {
        // Asks the login service asynchronously. A failure falls back to setTrueEdit(true), and a
        // success passes the negated result, so a true reply makes setTrueEdit receive false.
        Broker.loginService.isUsingEdgePolicySettings(2, new AsyncCallback<Boolean>() {
            @Override
            public void onFailure(Throwable caught) {

                setTrueEdit(true);

            }

            @Override
            public void onSuccess(Boolean result) {
                setTrueEdit(!result);
            }

        });
    }

    protected void setTrueEdit(boolean b) {

    }

    private void defineAutoUpdateSettingsListener() {

    }

    /**
     * Null or empty text shows nothing; the title's product name switches when UIContext.uiType is
     * 1.
     */
    private void showErrorMessage(String errorMsg) {
        if (errorMsg != null && errorMsg.length() > 0) {
            String productName = UIContext.productNameD2D;
            if (UIContext.uiType == 1) {
                productName = UIContext.productNamevSphere;
            }
            MessageBox messageBox = new MessageBox();
            messageBox.setModal(true);
            messageBox.setTitleHtml(UIContext.Messages.messageBoxTitleError(productName));
            messageBox.setMessage(errorMsg);
            messageBox.setIcon(MessageBox.ERROR);
            Utils.setMessageBoxDebugId(messageBox);
            messageBox.show();
        }
    }

    /**
     * Same empty-text rule and product-name choice as showErrorMessage, but with the info icon.
     */
    private void showInfoMessage(String infoMsg) {
        if (infoMsg != null && infoMsg.length() > 0) {
            String productName = UIContext.productNameD2D;
            if (UIContext.uiType == 1) {
                productName = UIContext.productNamevSphere;
            }
            MessageBox messageBox = new MessageBox();
            messageBox.setModal(true);
            messageBox.setTitleHtml(UIContext.Messages.messageBoxTitleError(productName));
            messageBox.setMessage(infoMsg);
            messageBox.setIcon(MessageBox.INFO);
            Utils.setMessageBoxDebugId(messageBox);
            messageBox.show();
        }
    }

    /**
     * Turns both lists and all four move buttons on or off together.
     */
    private void enableImportSetting(boolean b) {
        source.setEnabled(b);
        dest.setEnabled(b);
        in.setEnabled(b);
        inAll.setEnabled(b);
        out.setEnabled(b);
        outAll.setEnabled(b);
    }

    /**
     * Maps each configuration name reported for the uploaded file to its display label. The backup
     * configuration goes straight to the selected side, and the others start as available. For
     * example, input [backup, preferences] gives selected [Backup label] and available
     * [Preferences label]. Null or empty input leaves both lists empty.
     */
    public void showAvailableSettings(List<String> availableSettings) {
        availableList.clear();
        selectedList.clear();
        if (availableSettings == null || availableSettings.isEmpty()) {

        } else {
            if (availableSettings.indexOf(UIContext.Constants.backupConfiguration()) != -1) {
                selectedList.add(BKUP_SETTING);
            }
            if (availableSettings.indexOf(UIContext.Constants.archiveConfiguration()) != -1) {
                availableList.add(UIContext.Constants.fileCopySettingsChkBoxLabel());
            }
            if (availableSettings.indexOf(UIContext.Constants.archiveDelConfiguration()) != -1) {
                availableList.add(UIContext.Constants.fileArchiveSettingsChkBoxlabel());
            }
            if (availableSettings.indexOf(UIContext.Constants.scheduledExportConfiguration()) != -1) {
                availableList.add(UIContext.Constants.copyRecoveryPointsChkBoxLabel());
            }
            if (availableSettings.indexOf(UIContext.Constants.preferencesConfiguration()) != -1) {
                availableList.add(UIContext.Constants.preferencesSettingsChkBoxLabel());
            }
        }
        populateListStore();
        // The controls are enabled only when selectedList is non-empty, which here happens only if
        // the backup configuration was reported.
        enableImportSetting(selectedList.isEmpty() ? false : true);
    }

    /**
     * The inverse of the mapping in showAvailableSettings, matched ignoring case. Order follows
     * selectedList, and a label matching none of the five is dropped.
     */
    private List<String> selectedImportConfig() {
        List<String> selectedConfigs = new ArrayList<String>();
        for (String settingLabel : selectedList) {
            if (UIContext.Constants.backupSettingsChkBoxLabel().equalsIgnoreCase(settingLabel)) {
                selectedConfigs.add(UIContext.Constants.backupConfiguration());
            } else if (UIContext.Constants.fileCopySettingsChkBoxLabel().equalsIgnoreCase(settingLabel)) {
                selectedConfigs.add(UIContext.Constants.archiveConfiguration());
            } else if (UIContext.Constants.fileArchiveSettingsChkBoxlabel().equalsIgnoreCase(settingLabel)) {
                selectedConfigs.add(UIContext.Constants.archiveDelConfiguration());
            } else if (UIContext.Constants.copyRecoveryPointsChkBoxLabel().equalsIgnoreCase(settingLabel)) {
                selectedConfigs.add(UIContext.Constants.scheduledExportConfiguration());
            } else if (UIContext.Constants.preferencesSettingsChkBoxLabel().equalsIgnoreCase(settingLabel)) {
                selectedConfigs.add(UIContext.Constants.preferencesConfiguration());
            }
        }
        return selectedConfigs;
    }

    /**
     * Reads the key box at call time, so the key stored is whatever is typed now, not necessarily
     * the one used for the upload.
     */
    public void getImportSettings() {
        parentWindow.model.setImportSettingsList(selectedImportConfig());
        parentWindow.model.setEncryptionKey(encryptionPwdBox.getValue());
    }

    /**
     * Each row shows its "name" property, the view allows multi-selection and is 125px tall, and
     * the initial store is sorted by name.
     */
    private ListView createListView(List<String> items) {
        ListView listView = new ListView();
        listView.ensureDebugId("89107517-46aa-4174-bf66-4a8007c0a4db");
        listView.setDisplayProperty("name");
        listView.setStore(this.getListStore(items));
        listView.setTemplate(XTemplate
                .create("<tpl for=\".\"><div class='x-view-item x-view-item-check'><table cellspacing='2' cellpadding=2 ><tr><td width='10px'></td><td width='150px'>{name}</td></tr></table></div></tpl>"));
        listView.setBorders(true);
        listView.getStore().setSortField("name");
        listView.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
        listView.setHeight(125);

        return listView;
    }

    /**
     * Wraps each string in a BaseModelData under the "name" key; duplicate strings become separate
     * rows.
     */
    private ListStore<BaseModelData> getListStore(List<String> items) {
        ListStore<BaseModelData> listStore = new ListStore<BaseModelData>();

        for (String name : items) {
            BaseModelData model = new BaseModelData();
            model.set("name", name);
            listStore.add(model);
        }
        return listStore;
    }

    /**
     * Replaces both stores wholesale instead of editing rows, so the views always match the two
     * lists after any change.
     */
    private void populateListStore() {
        source.setStore(this.getListStore(availableList));
        dest.setStore(this.getListStore(selectedList));
    }

    /**
     * in is enabled whenever something is available. out is disabled only when the backup label is
     * the sole selected entry; an empty selected list leaves out enabled, and its handler then
     * reports that nothing is selected. inAll and outAll are not changed here.
     */
    private void enableDisableInOutButtons() {
        if (availableList.isEmpty()) {
            in.disable();
        } else {
            in.enable();
        }
        if (selectedList.size() <= 1 && selectedList.indexOf(BKUP_SETTING) != -1) {
            out.disable();
        } else {
            out.enable();
        }
    }

    /**
     * Empties both lists and the views but leaves button states to the caller.
     */
    private void clearAllSettings() {
        availableList.clear();
        selectedList.clear();
        populateListStore();
    }

    /**
     * Besides the widget flag, the browse field's events and its native file input are switched
     * too, so a disabled window can't open the file dialog. Enabling turns on the upload button
     * and all move buttons whatever the current file, key or list contents.
     */
    public void enableDisableImportWindow(boolean enable) {
        encryptionPwdBox.setEnabled(enable);
        button.setEnabled(enable);
        externalFileField.setEnabled(enable);
        externalFileField.disableEvents(!enable);
        externalFileField.getFileInput().setDisabled(!enable);
        source.setEnabled(enable);
        dest.setEnabled(enable);
        in.setEnabled(enable);
        inAll.setEnabled(enable);
        out.setEnabled(enable);
        outAll.setEnabled(enable);
    }
}
