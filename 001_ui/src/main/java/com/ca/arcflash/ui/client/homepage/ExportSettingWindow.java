/*
 * Builds the export half of an export/import settings dialog: a fieldset of checkboxes that choose
 * which setting groups to export, and a fieldset where an encryption key is entered and confirmed.
 * Render creates every widget and assigns the fields that getExportSettings,
 * validateEncryptionkeyConfirmation and the two getters read, so it must run before any of them.
 * Click handlers keep a "select all" box and five item boxes in step, with the backup box held
 * checked. Key-up events on both key fields rerun the confirmation check, which enables or
 * disables the export button on the parent's content host and shows a mismatch message.
 * getExportSettings then copies the checkbox states, a list of configuration names and the key
 * into the parent window's model.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonSettingWindow;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")


/** Description : This class holds the UI elements on Export Import Setting
 *
 */
public class ExportSettingWindow
{

    /**
     * Pixel width given to the key label and to the spacer label in the last row of the key table.
     */
    private final static int MAX_LABEL_WIDTH = 150;
    /**
     * Pixel width shared by both key fields so they line up in the second column.
     */
    private final static int MAX_FIELD_WIDTH = 250;

    /**
     * Receives the chosen settings through its model in getExportSettings; its content host is
     * cast to CommonSettingWindow to switch the export button on and off.
     */
    private ExportImportSettingsContent parentWindow;

    private LayoutContainer container;
    private IUpdateSettingHost host;

    protected TableLayout tlExportPageLayout;
    private TableData tdPageLabelSettings;
    private TableData tdPageLabelSettingsEncryption;
    private FieldSet exportSet;
    private LabelField pagelabel;
    private Listener<BaseEvent> selectAndUnselectListener = null;

    private CheckBox selectAll;
    private CheckBox backupSetting;
    private CheckBox fileCopySetting;
    private CheckBox fileArchiveSetting;
    private CheckBox copyRecoveryPoints;
    private CheckBox preferences;
    private PasswordTextField encryptionPwdBox;
    private PasswordTextField cnfEncryptionKey;

    /**
     * Created in the constructor rather than in Render; it shows the mismatch text or is cleared
     * to an empty string by validateEncryptionkeyConfirmation.
     */
    private LabelField encryptkeyUnmatchErrLbl;

    public ExportSettingWindow(ExportImportSettingsContent exportImportSettingsContent)
    {
        encryptkeyUnmatchErrLbl = new LabelField();
        parentWindow = exportImportSettingsContent;
    }

    /**
     * Each call builds a new container and reassigns every widget field, so the handlers and later
     * reads use the widgets of the most recent call.
     */
    public LayoutContainer Render()
    {
        container = new LayoutContainer();
        tlExportPageLayout = new TableLayout();
        tlExportPageLayout.setWidth("87%");
        container.setLayout(tlExportPageLayout);

        exportSet = new FieldSet();
        exportSet.ensureDebugId("CAC9072E-1D1F-4c99-89CB-76BEB1E69APP");

        exportSet.setHeadingHtml(UIContext.Constants.exportHeader());
        TableLayout exportLayout = new TableLayout();
        exportLayout.setWidth("100%");
        exportLayout.setCellSpacing(2);
        exportLayout.setColumns(1);
        exportSet.setLayout(exportLayout);

        LayoutContainer internalContainer = new LayoutContainer();
        TableLayout internalLayout = new TableLayout();

        internalLayout.setWidth("100%");
        internalLayout.setCellSpacing(2);
        internalLayout.setColumns(1);
        internalContainer.setStyleAttribute("padding-left", "20px");
        internalContainer.setLayout(internalLayout);

        selectAll = new CheckBox();
        selectAll.setText(" " + UIContext.Constants.selectAllSettingsChkBoxLabel());
        selectAll.ensureDebugId("checkAll_debug_id");
        selectAll.setStyleName("x-form-field");

        // The handler reads the box after the click has toggled it: checking ticks all five item
        // boxes, while unchecking clears four and re-enables them, leaving backup checked.
        selectAll.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                if (selectAll.getValue())
                {
                    backupSetting.setValue(true);

                    fileCopySetting.setValue(true);
                    fileArchiveSetting.setValue(true);
                    copyRecoveryPoints.setValue(true);
                    preferences.setValue(true);

                }
                else
                {
                    // backup settings are always exported and stay checked
                    fileCopySetting.setValue(false);
                    fileArchiveSetting.setValue(false);
                    copyRecoveryPoints.setValue(false);
                    preferences.setValue(false);

                    fileCopySetting.setEnabled(true);
                    fileArchiveSetting.setEnabled(true);
                    copyRecoveryPoints.setEnabled(true);
                    preferences.setEnabled(true);
                }
            }
        });

        TableData tdSelectAll = new TableData();
        tdSelectAll.setWidth("100%");
        tdSelectAll.setHorizontalAlign(HorizontalAlignment.LEFT);
        tdSelectAll.setStyle("padding-left:0px");
        tdSelectAll.setPadding(5);
        internalContainer.add(selectAll, tdSelectAll);

        container.add(exportSet, tdPageLabelSettings);

        // Backup starts checked and disabled, so unless something later unchecks it, it is
        // reported as selected to the model.
        backupSetting = new CheckBox();
        backupSetting.setText(" " + UIContext.Constants.backupSettingsChkBoxLabel());
        backupSetting.setValue(true);
        backupSetting.setEnabled(false);
        backupSetting.ensureDebugId("backup_setting_id");
        backupSetting.setStyleName("x-form-field");

        // Any click that reaches this box is undone by setting it back to true, followed by an
        // alert that unchecking is denied.
        backupSetting.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                backupSetting.setValue(true);
                Window.alert(UIContext.Messages.unCheckDeny());
            }
        });

        TableData tdBackupSetting = new TableData();
        tdBackupSetting.setWidth("100%");
        tdBackupSetting.setStyle("padding-left:12px");
        tdBackupSetting.setPadding(5);
        tdBackupSetting.setHorizontalAlign(HorizontalAlignment.LEFT);
        internalContainer.add(backupSetting, tdBackupSetting);

        fileCopySetting = new CheckBox();
        fileCopySetting.setText(" " + UIContext.Constants.fileCopySettingsChkBoxLabel());
        fileCopySetting.ensureDebugId("file_copy_setting");
        fileCopySetting.setStyleName("x-form-field");

        // Item boxes follow one pattern: checking calls setSelectAllChecked, which ticks "select
        // all" once all five are on; unchecking any one clears "select all". For example, with
        // backup, file copy, archive and preferences already on, checking recovery points also
        // checks "select all".
        fileCopySetting.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                if (fileCopySetting.getValue())
                {
                    setSelectAllChecked();
                }
                else
                {
                    selectAll.setValue(false);
                }
            }
        });

        TableData tdfileCopySetting = new TableData();
        tdfileCopySetting.setWidth("100%");
        tdfileCopySetting.setStyle("padding-left:12px");
        tdfileCopySetting.setPadding(5);
        tdfileCopySetting.setHorizontalAlign(HorizontalAlignment.LEFT);
        internalContainer.add(fileCopySetting, tdfileCopySetting);

        fileArchiveSetting = new CheckBox();
        fileArchiveSetting.setText(" " + UIContext.Constants.fileArchiveSettingsChkBoxlabel());
        fileArchiveSetting.ensureDebugId("file_archive_setting");
        fileArchiveSetting.setStyleName("x-form-field");

        fileArchiveSetting.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                if (fileArchiveSetting.getValue())
                {
                    setSelectAllChecked();
                }
                else
                {
                    selectAll.setValue(false);
                }

            }
        });
        TableData tdfileArchiveSetting = new TableData();
        tdfileArchiveSetting.setWidth("100%");
        tdfileArchiveSetting.setStyle("padding-left:12px");
        tdfileArchiveSetting.setPadding(5);
        tdfileArchiveSetting.setHorizontalAlign(HorizontalAlignment.LEFT);
        internalContainer.add(fileArchiveSetting, tdfileArchiveSetting);

        copyRecoveryPoints = new CheckBox();
        copyRecoveryPoints.setText(" " + UIContext.Constants.copyRecoveryPointsChkBoxLabel());
        copyRecoveryPoints.ensureDebugId("copy_recovery_setting");
        copyRecoveryPoints.setStyleName("x-form-field");

        copyRecoveryPoints.addClickHandler(new ClickHandler()
        {

            @Override
            public void onClick(ClickEvent event)
            {
                if (copyRecoveryPoints.getValue())
                {
                    setSelectAllChecked();
                }
                else
                {
                    selectAll.setValue(false);
                }

            }
        });

        TableData tdcopyRecoverySetting = new TableData();
        tdcopyRecoverySetting.setWidth("100%");
        tdcopyRecoverySetting.setStyle("padding-left:12px");
        tdcopyRecoverySetting.setPadding(5);
        tdcopyRecoverySetting.setHorizontalAlign(HorizontalAlignment.LEFT);
        internalContainer.add(copyRecoveryPoints, tdcopyRecoverySetting);

        preferences = new CheckBox();
        preferences.setText(" " + UIContext.Constants.preferencesSettingsChkBoxLabel());
        preferences.ensureDebugId("preferences_setting");
        preferences.setStyleName("x-form-field");

        preferences.addClickHandler(new ClickHandler()
        {

            @Override
            public void onClick(ClickEvent event)
            {
                if (preferences.getValue())
                {
                    setSelectAllChecked();
                }
                else
                {
                    selectAll.setValue(false);
                }

            }
        });

        TableData tdPreferencesSetting = new TableData();
        tdPreferencesSetting.setWidth("100%");
        tdPreferencesSetting.setStyle("padding-left:12px");
        tdPreferencesSetting.setPadding(5);
        tdPreferencesSetting.setHorizontalAlign(HorizontalAlignment.LEFT);
        internalContainer.add(preferences, tdPreferencesSetting);

        exportSet.add(internalContainer);

        container.add(exportSet, tdPageLabelSettings);

        LayoutContainer encSettingContainer = new LayoutContainer();
        TableLayout tableEncryptLayout = new TableLayout();

        // Two columns: labels go in the first and fields in the second, giving rows for the key,
        // the confirmation and the spacer plus error message.
        tableEncryptLayout.setWidth("70%");
        tableEncryptLayout.setHeight("10%");
        tableEncryptLayout.setCellSpacing(5);
        tableEncryptLayout.setColumns(2);
        encSettingContainer.setStyleAttribute("padding-left", "28px");
        encSettingContainer.setLayout(tableEncryptLayout);

        LabelField encryptionPwdLbl = new LabelField();
        encryptionPwdLbl.setValue(UIContext.Constants.encryptionKey());
        encryptionPwdLbl.setWidth(MAX_LABEL_WIDTH);

        LabelField encryptionPwdCnfLbl = new LabelField();
        encryptionPwdCnfLbl.setValue(UIContext.Constants.confirmEncryptionKey());

        encryptionPwdBox = new PasswordTextField();
        encryptionPwdBox.setWidth(MAX_FIELD_WIDTH);
        encryptionPwdBox.setPassword(true);
        encryptionPwdBox
                .setToolTip(UIContext.Messages.encryptionKeyToolTip());
        // The 1 to 16 character limits are what validate(true) checks in
        // validateEncryptionkeyConfirmation, so a 17-character key keeps the export button
        // disabled even when both fields match.
        encryptionPwdBox.setMaxLength(16);
        encryptionPwdBox.setMinLength(1);

        // Rerunning the check on every key release lets the export button and the mismatch message
        // follow the user's typing in either field.
        encryptionPwdBox.addListener(Events.KeyUp, new Listener<FieldEvent>()
        {
            @Override
            public void handleEvent(FieldEvent be)
            {
                validateEncryptionkeyConfirmation();
            }
        });

        TableData encryptionKeyTableData = new TableData();
        encryptionKeyTableData.setWidth("100%");
        encryptionKeyTableData.setHorizontalAlign(HorizontalAlignment.LEFT);

        encSettingContainer.add(encryptionPwdLbl, encryptionKeyTableData);
        encSettingContainer.add(encryptionPwdBox, encryptionKeyTableData);

        cnfEncryptionKey = new PasswordTextField();
        cnfEncryptionKey.setWidth(MAX_FIELD_WIDTH);

        cnfEncryptionKey.setMaxLength(16);
        cnfEncryptionKey.setMinLength(1);
        cnfEncryptionKey.setPassword(true);
        cnfEncryptionKey
                .setToolTip(UIContext.Messages.confirmEncryptionKeyToolTip());
        cnfEncryptionKey.addListener(Events.KeyUp, new Listener<FieldEvent>()
        {
            @Override
            public void handleEvent(FieldEvent be)
            {
                validateEncryptionkeyConfirmation();
            }
        });

        TableData cnfEncryptionKeyTableData = new TableData();
        cnfEncryptionKeyTableData.setWidth("100%");
        cnfEncryptionKeyTableData
                .setHorizontalAlign(HorizontalAlignment.LEFT);

        encSettingContainer.add(encryptionPwdCnfLbl,
                cnfEncryptionKeyTableData);
        encSettingContainer.add(cnfEncryptionKey, cnfEncryptionKeyTableData);

        LabelField encryptkeyUnmatchLbl = new LabelField();
        // The empty label fills the first column so the error message lines up under the key
        // fields.
        encryptkeyUnmatchLbl.setValue("");
        encryptkeyUnmatchLbl.setWidth(MAX_LABEL_WIDTH);
        encryptkeyUnmatchErrLbl
                .setStyleAttribute("font-color", "red");

        TableData encryptKeyUnMatchTableData = new TableData();
        encryptKeyUnMatchTableData.setWidth("100%");
        encryptKeyUnMatchTableData.setHorizontalAlign(HorizontalAlignment.LEFT);

        encSettingContainer.add(encryptkeyUnmatchLbl, encryptKeyUnMatchTableData);
        encSettingContainer.add(encryptkeyUnmatchErrLbl, encryptKeyUnMatchTableData);

        FieldSet exportEncryptionSet = new FieldSet();
        exportEncryptionSet.ensureDebugId("CAC9072E-1D1F-4c99-89CB-76BEB1E69AKK");

        exportEncryptionSet.setHeadingHtml(UIContext.Constants.encryptionSettings());
        exportEncryptionSet.add(encSettingContainer);
        container.add(exportEncryptionSet, tdPageLabelSettingsEncryption);

        // The argument is not what decides editability; the asynchronous server answer handled in
        // setEditable does.
        setEditable(true);

        return container;
    }

    /**
     * Asks the login service asynchronously and passes the negated answer to setTrueEdit; a failed
     * call passes true, so an unreachable service leaves the page editable. setTrueEdit does
     * nothing here, so the result only takes effect in a subclass that overrides it.
     */
    private void setEditable(boolean b)
    {
        Broker.loginService.isUsingEdgePolicySettings(2, new AsyncCallback<Boolean>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                setTrueEdit(true);
            }

            @Override
            public void onSuccess(Boolean result)
            {
                setTrueEdit(!result);
            }

        });
    }

    private void selectAndUnselectListener()
    {
        selectAndUnselectListener = new Listener<BaseEvent>()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void handleEvent(BaseEvent archiveEvent)
            {

            }
        };
    }

    /**
     * Called from the asynchronous callback in setEditable, so it may run after Render has already
     * returned the container.
     */
    protected void setTrueEdit(boolean b)
    {
    }

    private Widget defineUpdateScheduleSettings()
    {
        return null;
    }

    private Widget defineTestDownloadSettings()
    {
        return null;
    }

    private Widget defineDownloadServerSettings()
    {
        return null;
    }

    private void defineAutoUpdateSettingsListener()
    {

    }

    /**
     * With "select all" checked, all five model flags become true and five names are added in the
     * order backup, preferences, archive, archive-delete, scheduled-export. Otherwise each flag
     * copies its box and names are added in box order. For example, with only backup and
     * preferences checked, the list is backupConfiguration then preferencesConfiguration, and only
     * those two flags are true.
     */
    public void getExportSettings()
    {
        List<String> exportsettingsList = new ArrayList<>();

        if (selectAll.getValue())
        {
            parentWindow.model.setBackupSettingSelect(true);
            parentWindow.model.setCopyRecoveryPointsSelect(true);
            parentWindow.model.setFileArchiveSettingSelect(true);
            parentWindow.model.setFileCopySettingSelect(true);
            parentWindow.model.setPreferencesSettingSelect(true);

            exportsettingsList.add(UIContext.Constants.backupConfiguration());
            exportsettingsList.add(UIContext.Constants.preferencesConfiguration());
            exportsettingsList.add(UIContext.Constants.archiveConfiguration());
            exportsettingsList.add(UIContext.Constants.archiveDelConfiguration());
            exportsettingsList.add(UIContext.Constants.scheduledExportConfiguration());
        }
        else
        {
            parentWindow.model.setBackupSettingSelect(backupSetting.getValue());
            parentWindow.model.setCopyRecoveryPointsSelect(copyRecoveryPoints.getValue());
            parentWindow.model.setFileArchiveSettingSelect(fileArchiveSetting.getValue());
            parentWindow.model.setFileCopySettingSelect(fileCopySetting.getValue());
            parentWindow.model.setPreferencesSettingSelect(preferences.getValue());

            if (backupSetting.getValue())
            {
                exportsettingsList.add(UIContext.Constants.backupConfiguration());
            }

            if (fileCopySetting.getValue())
            {
                exportsettingsList.add(UIContext.Constants.archiveConfiguration());
            }

            if (fileArchiveSetting.getValue())
            {
                exportsettingsList.add(UIContext.Constants.archiveDelConfiguration());
            }

            if (copyRecoveryPoints.getValue())
            {
                exportsettingsList.add(UIContext.Constants.scheduledExportConfiguration());
            }

            if (preferences.getValue())
            {
                exportsettingsList.add(UIContext.Constants.preferencesConfiguration());
            }
        }

        // The list and the key replace whatever the model held before; the key is taken from the
        // first key field only and is not rechecked against the confirmation here.
        parentWindow.model.setExportSettingsList(exportsettingsList);
        parentWindow.model.setEncryptionKey(encryptionPwdBox.getValue());

    }

    /**
     * Returns null before Render has run.
     */
    public PasswordTextField getEncryptionPwdBox()
    {
        return encryptionPwdBox;
    }

    /**
     * Returns null before Render has run.
     */
    public PasswordTextField getCnfEncryptionKey()
    {
        return cnfEncryptionKey;
    }

    /**
     * Only ever sets "select all" and never clears it, because clearing is done directly by the
     * item handlers. The first condition skips a redundant setValue when the box is already
     * checked.
     */
    private void setSelectAllChecked()
    {
        if (!selectAll.getValue()
                && backupSetting.getValue() && fileCopySetting.getValue() && fileArchiveSetting.getValue()
                && preferences.getValue() && copyRecoveryPoints.getValue())
        {
            selectAll.setValue(true);
        }
    }

    /**
     * Description : This method is validate Encryptionkey Confirmation
     */
    public void validateEncryptionkeyConfirmation()
    {
        // If either field yields null, the outer else clears the message and disables the export
        // button.
        String confirmKey = cnfEncryptionKey.getValue();
        String encryptKey = encryptionPwdBox.getValue();

        if (confirmKey != null && encryptKey != null)
        {
            // All three conditions must hold: equal strings, and both fields within their 1 to 16
            // length limits. validate(true) checks the fields without marking them invalid on
            // screen.
            if (confirmKey.equals(encryptKey)
                    && cnfEncryptionKey.validate(true)
                    && encryptionPwdBox.validate(true))
            {
                ((CommonSettingWindow) parentWindow.getContentHost()).showExportImportOrSaveButton(6, CommonSettingWindow.EXPORT_BUTTON, true);

                encryptkeyUnmatchErrLbl.setValue("");
            }
            else
            {
                ((CommonSettingWindow) parentWindow.getContentHost()).showExportImportOrSaveButton(6, CommonSettingWindow.EXPORT_BUTTON, false);

                // a confirmation that is still a part of the key is not reported yet
                if (encryptKey.indexOf(confirmKey) == -1)
                {
                    // For example, with key "secret", confirmation "sec" gives indexOf 0, so no
                    // message appears but the button stays disabled, while "sx" gives -1 and shows
                    // the message. A message already shown stays until the keys match or a field
                    // reads null.
                    encryptkeyUnmatchErrLbl
                            .setValue(UIContext.Messages.encryptionKeyMismatch());
                    // The colour is set on the element's style directly each time the message is
                    // shown.
                    encryptkeyUnmatchErrLbl.getElement().getStyle()
                            .setColor("red");
                }
            }
        }
        else
        {
            // Clearing the message here keeps an earlier mismatch from lingering after a field
            // reads null, while the export button stays disabled.
            encryptkeyUnmatchErrLbl.setValue("");

            ((CommonSettingWindow) parentWindow.getContentHost()).showExportImportOrSaveButton(6, CommonSettingWindow.EXPORT_BUTTON, false);

        }
    }

}
