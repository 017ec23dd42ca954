/*
 * Settings page with two cards, export and import, on a DeckPanel, switched by a column of icon
 * and label toggle buttons. A host first calls initialize, which stores the content host and
 * builds the widgets. The click handlers then show a card, keep both toggle pairs in step, record
 * the choice in a static field and set the host caption. exportSettings and importSettings hand
 * the current ExportImportModel to ExportImportPresenter only when the matching card is selected.
 * Loading creates an empty model and reports the result to SettingPresenter under
 * settingsContentId.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.ISettingsContent;
import com.ca.arcflash.ui.client.common.ISettingsContentHost;
import com.ca.arcflash.ui.client.common.ISettingsContentImportExport;
import com.ca.arcflash.ui.client.common.d2d.presenter.ExportImportPresenter;
import com.ca.arcflash.ui.client.common.d2d.presenter.SettingPresenter;
import com.ca.arcflash.ui.client.model.ExportImportModel;
import com.ca.arcflash.ui.client.model.IEmailConfigModel;
import com.ca.arcflash.ui.client.model.UpdateSettingsModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class ExportImportSettingsContent extends LayoutContainer implements ISettingsContentImportExport,IUpdateSettingHost
{
    /**
     * Deck indices: the export container is added to deckPanel first and the import container
     * second, so these values must follow that add order.
     */
    public static final int STACK_EXPORT = 0;
    public static final int STACK_IMPORT = 1;
    
    public static final int DEFAULT_RETENTION_COUNT = 31;
    
    /**
     * Static, so the selection is shared by all instances; each page starts on the export card.
     */
    private static int buttonSelected = 0;
    /**
     * Refers to this instance; used where the model field is read or replaced.
     */
    private ExportImportSettingsContent outerThis = this;
    private ISettingsContentHost contentHost;
    /**
     * Sent with every load and validate result to SettingPresenter; it is 6 until setId replaces
     * it.
     */
    private int settingsContentId = 6;
    

	public DeckPanel deckPanel;

	private ExportSettingWindow exportSettings;
	private ImportSettingWindow importSettings;
	
	private LayoutContainer exportContainer;
	private LayoutContainer importContainer;
	private ToggleButton exportButton;
	private ToggleButton importButton;
	private ToggleButton exportLabel;
	private ToggleButton importLabel;

	private ClickHandler exportButtonHandler;
	private ClickHandler importButtonHandler;

	/**
	 * Receives the export label text and then the import label text during doInitialization, in
	 * that order.
	 */
	public List<String> itemsToDisplay = new ArrayList<String>();
	private ExportImportPresenter exportImportPresenter;

	private VerticalPanel toggleButtonPanel;
	
	public ExportImportModel model;
	/**
	 * Static, so calling setInitialTestConnection on any instance changes it for all instances.
	 */
	private static boolean initialTestConnection = false;
	private boolean isForEdge = false;


    public ExportImportSettingsContent() {
    	exportImportPresenter = new ExportImportPresenter(this);
    }
    
	/**
	 * Stores the model, makes sure it is not null, then reports a successful load.
	 * LoadDefaultSettings uses it.
	 */
	private void onLoadSettingsComplete( ExportImportModel model)
	{
		this.model = model;
		RefreshData();
		onLoadingCompleted(true);
	}
	
	/**
	 * Fills in an empty ExportImportModel only when none is set; an existing model is left as it
	 * is.
	 */
	public void RefreshData()
	{
		if( null == model)
			model = new ExportImportModel();
		
	}
	

	/**
	 * do required initialization
	 */
	public void doInitialization()
	{
		// Runs from initialize and reads contentHost when it sets the caption, so calling it
		// before initialize throws a NullPointerException.
		setLayout( new RowLayout(Style.Orientation.VERTICAL) );
		LayoutContainer contentPanel = new LayoutContainer();
		contentPanel.setLayout( new RowLayout(Style.Orientation.HORIZONTAL) );
		setStyleAttribute("background-color", "#DFE8F6");
		
		deckPanel = new DeckPanel();
		deckPanel.setStyleName("backupSettingCenter");

		/*Export Settings*/
		exportSettings = new ExportSettingWindow(this);
		exportContainer = new LayoutContainer();
		exportContainer.add(exportSettings.Render());
		exportContainer.setStyleAttribute("padding", "10px");
		deckPanel.add(exportContainer);
		
		/*Import Settings*/
		importSettings = new ImportSettingWindow(this);
		importContainer = new LayoutContainer();
		importContainer.add(importSettings.Render());
		importContainer.setStyleAttribute("padding", "10px");
		deckPanel.add(importContainer);
		

		/* Tap buttons */
		toggleButtonPanel = new VerticalPanel();
		toggleButtonPanel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
		toggleButtonPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		toggleButtonPanel.setTableWidth("100%");
		toggleButtonPanel.setHeight(520);
		toggleButtonPanel.setStyleAttribute("background-color", "#DFE8F6");

		/* Setup */
		contentPanel.add(toggleButtonPanel, new RowData(140, 1D));
     
		// Add handlers
		exportButtonHandler = new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				deckPanel.showWidget(STACK_EXPORT);
				exportButton.setDown(true);
				importButton.setDown(false);
				
				exportLabel.setDown(true);
				importLabel.setDown(false);
				
				
				// Records the choice that exportSettings checks before it exports.
				setButtonSelected(STACK_EXPORT);
				
				contentHost.setCaption(UIContext.Messages.exportImportWindowWithTab(UIContext.Constants.exportSetting()));

			}
		};

		exportButton = new ToggleButton(AbstractImagePrototype.create(UIContext.IconBundle.pref_settings_general()).createImage());
		exportButton.ensureDebugId("91ddd787-cca8-4865-8633-91ba0a646239");
		exportButton.setStylePrimaryName("demo-ToggleButton");
		exportButton.addClickHandler(exportButtonHandler);
		// The export pair starts pressed, matching the card shown at the end of setup.
		exportButton.setDown(true);
		toggleButtonPanel.add(exportButton);

		
		exportLabel = new ToggleButton(UIContext.Constants.exportLabel());
		exportLabel.ensureDebugId("bd71434a-d587-45bc-90f9-fd8e69ed985c");
		exportLabel.setStylePrimaryName("tb-settings");
		exportLabel.setDown(true);
		exportLabel.addClickHandler(exportButtonHandler);
		toggleButtonPanel.add(exportLabel);
		itemsToDisplay.add(UIContext.Constants.exportLabel());
		
		
		
		importButtonHandler = new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				deckPanel.showWidget(STACK_IMPORT);
				exportButton.setDown(false);
				importButton.setDown(true);
				
				exportLabel.setDown(false);
				importLabel.setDown(true);
				
				
				// Records the choice that importSettings checks before it imports.
				setButtonSelected(STACK_IMPORT);
				
				
				contentHost.setCaption(UIContext.Messages.exportImportWindowWithTab(UIContext.Constants.importSetting()));

			}
		};

		
		importButton = new ToggleButton(AbstractImagePrototype.create(UIContext.IconBundle.pref_settings_emailalert()).createImage());
		importButton.ensureDebugId("075da001-590e-455f-99cf-53603384e63p");
		importButton.setStylePrimaryName("demo-ToggleButton");
		importButton.addClickHandler(importButtonHandler);
		toggleButtonPanel.add(importButton);
		
		importLabel = new ToggleButton(UIContext.Constants.importLabel());
		importLabel.ensureDebugId("af109788-f662-4812-a3d9-bc065effbf09");
		importLabel.setStylePrimaryName("tb-settings");
		importLabel.addClickHandler(importButtonHandler);
		toggleButtonPanel.add(importLabel);
		itemsToDisplay.add(UIContext.Constants.importLabel());
		
		
		/* Setup */
		contentPanel.add(toggleButtonPanel, new RowData(140, 1D));
		contentPanel.add(deckPanel, new RowData(1, 1D));
		this.add(contentPanel, new RowData( 1, 1D ));
		this.add(contentPanel, new RowData( 1, 1D ));

		// Final state after setup: the export card is visible, the static selection is reset to
		// export, and the host shows the export caption.
		deckPanel.showWidget(STACK_EXPORT);
		setButtonSelected(STACK_EXPORT);
		contentHost.setCaption(UIContext.Messages.exportImportWindowWithTab(UIContext.Constants.exportSetting()));		
		
		// When isForEdge is false, the export button and label are hidden if
		// serverVersionInfo.isShowUpdate() is false.
		if(!isForEdge) {
			hideUpdateIsNeeded();
		}		
	}
	
	private void hideUpdateIsNeeded() {
		// isShowUpdate returns a Boolean. The null check avoids unboxing null, so only an explicit
		// false hides the export pair.
		if(UIContext.serverVersionInfo.isShowUpdate()!=null&&!UIContext.serverVersionInfo.isShowUpdate()){
			exportButton.setVisible(false);
			exportLabel.setVisible(false);
		}
	}

	/**
	 * Returns null; this page holds no update settings model.
	 */
	@Override
	public UpdateSettingsModel getUpdateSettingModel() {
		return null;
	}

	@Override
	public void setUpdateSettingModel(UpdateSettingsModel model) {
		
	}
	
	@Override
	public void initialize(ISettingsContentHost contentHost, boolean isForEdge) {
		this.contentHost = contentHost;
		this.isForEdge = isForEdge;
		doInitialization();
		
	}

	/**
	 * Writes the shared static field, so exportSettings and importSettings see the last selection
	 * made on any instance.
	 */
	public static void setButtonSelected(int buttonSelected) {
		ExportImportSettingsContent.buttonSelected = buttonSelected;
	}

	public static int getButtonSelected() {
		return buttonSelected;
	}

	@Override
	public boolean isForEdge() {
		return isForEdge;
	}

	@Override
	public void setIsForEdge(boolean isForEdge) {
		this.isForEdge = isForEdge;
	}

	@Override
	public void setId(int settingsContentId) {
		this.settingsContentId = settingsContentId;
	}

	@Override
	public boolean isForLiteIT() {
		
		return false;
	}

	@Override
	public void setisForLiteIT(boolean isForLiteIT) {
		
	}

	@Override
	public Widget getWidget() {
		return null;
	}

	@Override
	public List<ISettingsContent.SettingsTab> getTabList() {
		return null;
	}

	@Override
	public void switchTab(String tabId) {
		
	}

	/**
	 * Unlike loadDefaultData, this always replaces any existing model with a new empty one before
	 * reporting success.
	 */
	@Override
	public void loadData() {
		outerThis.model = new ExportImportModel();
		RefreshData();
		onLoadingCompleted(true);
	}
	
	private void onLoadingCompleted(boolean isSuccessful) {
		GWT.log("The preference load compelte:" + isSuccessful);
		// A failed load is sent as the literal 2 instead of RESULT_SUCCESS.
		SettingPresenter.getInstance().onAsyncOperationCompleted(SettingPresenter.OPERATION_LOAD, 
				isSuccessful? SettingPresenter.RESULT_SUCCESS:2,settingsContentId);

	}

	@Override
	public void loadDefaultData() {
		// Goes through createDefaultModel and onLoadSettingsComplete, so it also ends with a
		// successful load report.
		LoadDefaultSettings();
	}

	public void LoadDefaultSettings()
	{
		ExportImportModel defaultModel = createDefaultModel();
		onLoadSettingsComplete(defaultModel);
	}
	private ExportImportModel createDefaultModel(){
		ExportImportModel model = new ExportImportModel();
		
		return model;
		
	}
	@Override
	public void saveData() {
		
	}

	@Override
	public void validate() {
		
	}

	@Override
	public void setDefaultEmail(IEmailConfigModel iEmailConfigModel) {
		
	}
	
	public ISettingsContentHost getContentHost(){
		return contentHost;
	}
	

	public void setInitialTestConnection(boolean initialTestConnection) {
		ExportImportSettingsContent.initialTestConnection = initialTestConnection;
	}

    public void onValidatingCompleted(boolean isSuccessful) {
        GWT.log("The export import validate compelte:" + isSuccessful);
        // Same report as onLoadingCompleted, but for operation 3.
        SettingPresenter.getInstance().onAsyncOperationCompleted(3,
        		isSuccessful ? SettingPresenter.RESULT_SUCCESS:2, settingsContentId);

    }
    
    
    /**
     * JSNI download: builds a temporary anchor whose href is a data URL with the content
     * percent-encoded by encodeURIComponent, so characters such as # or % cannot cut the URL
     * short. It clicks the anchor to start the download under filename, then removes it from the
     * page.
     */
    public static native void downloadFile(String filename, String content)
    /*-{
        var element = $doc.createElement('a');
        element.setAttribute('href', 'data:text/plain;charset=utf-8,' +
        			  encodeURIComponent(content));
        element.setAttribute('download', filename);
        $doc.body.appendChild(element);
        element.click();
        $doc.body.removeChild(element);
        }-*/;

	@Override
	public void exportSettings() {
		// Does nothing when the import card is selected.
		if(getButtonSelected() == STACK_EXPORT) {
			this.exportSettings.getExportSettings();

			this.exportImportPresenter.exportSettings(outerThis.model);
		}
	}

	@Override
	public void importSettings() {
		if(getButtonSelected() == STACK_IMPORT) {
			this.importSettings.getImportSettings();	

			this.exportImportPresenter.importSettings(outerThis.model);
		}
		
	}

	public void setShowImportWindow(boolean isD2DEditable) {
		// importSettings exists only after initialize has built the page, so this must not be
		// called earlier.
		this.importSettings.enableDisableImportWindow(isD2DEditable); 
	}
	
	public ExportSettingWindow getExportSettings() {
		return exportSettings;
	}

	public ImportSettingWindow getImportSettings() {
		return importSettings;
	}

	public ExportImportPresenter getExportImportPresenter() {
		return exportImportPresenter;
	}
}
