/*
 * Shows a modal OK/Cancel dialog where the user picks one OneDrive account from a server-paged,
 * searchable grid as the restore destination. Rendering builds the loader, grid, search bar and
 * paging bar, then asks the paging bar for the first page. The loader's proxy reads the search
 * text and the OneDrive options in RestoreContext to choose which LoginService call fetches the
 * page. The button listeners record the result and hide the dialog, so callers read
 * getDialogResult or getSelectionModel afterwards.
 */
package com.ca.arcflash.ui.client.onedrive.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ServiceConnectException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.onedrive.OneDriveNodeModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.arcflash.ui.client.restore.RestoreWizardContainer;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveApplicationInfo;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TriggerField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class OneDriveDailogBox extends Dialog{
	/**
	 * Rows requested per page; the paging toolbar sends this as the limit of every load it starts.
	 */
	private final static int PAGESIZE = 100;
	/**
	 * Lets the anonymous listeners and getDialog reach this dialog instance.
	 */
	private OneDriveDailogBox thisWindow;
	/**
	 * Null until a button is pressed; the two button listeners set it to "ok" or "cancel".
	 */
	private String strDialogResult;
	final LoginServiceAsync service = GWT.create(LoginService.class);
	private Grid<OneDriveUserModel> sourceGrid;
	private ListStore<OneDriveUserModel> store;
	/**
	 * Shared by the store, the paging bar and the search refresh, so all three must use the same
	 * instance.
	 */
	private PagingLoader<PagingLoadResult<OneDriveUserModel>> loader;

	/**
	 * These three values are sent only when the restore options select neither certificate-based
	 * auth type. The proxy reads them at load time, so they must be set before the dialog renders
	 * and starts its first load.
	 */
	private String tenantName;
	private String applicationId;
	private String applicationPassword;

	public String getTenantName() {
		return tenantName;
	}
	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}
	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getApplicationPassword() {
		return applicationPassword;
	}
	public void setApplicationPassword(String applicationPassword) {
		this.applicationPassword = applicationPassword;
	}
	private PagingToolBar pagingBar;
	private TriggerField<String> searchField;


	/**
	 * Builds only the buttons here; the grid is built later in onRender.
	 */
	public OneDriveDailogBox()
	{
		thisWindow = this;		
		setHeadingHtml(UIContext.Constants.restoreOrgDestinationTitle());
		setButtons("okcancel");
		setButtonAlign(Style.HorizontalAlignment.RIGHT);
		getButtonById("cancel").setWidth(80);
		getButtonById("cancel").ensureDebugId("e22553d9-be71-4b64-8024-44f67e2315c3");
		getButtonById("cancel").setStyleAttribute("margin-left", "10px");
		// Cancel records "cancel" before hiding, so getSelectionModel then returns null.
		getButtonById("cancel").addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				strDialogResult = "cancel";
				thisWindow.hide();
			}
		});

		getButtonById("ok").setWidth(80);
		getButtonById("ok").ensureDebugId("e42553d9-be71-4b64-8024-44f67e2315c3");
		// OK records "ok" before hiding; getSelectionModel returns a row only in this case.
		getButtonById("ok").addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				strDialogResult = "ok";
				thisWindow.hide();
			}
		});
	}

	/**
	 * Returns "ok", "cancel", or null if neither button has been pressed.
	 */
	public String getDialogResult() {
		return strDialogResult;
	}

	/**
	 * Stacks a label over the grid panel, with 5-pixel left and right margins on the panel.
	 */
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);
		LayoutContainer container = new LayoutContainer();
		RowLayout rl = new RowLayout();
		container.setLayout(rl);
		RowData rd = new RowData();
		Margins margins = new Margins();
		margins.left = 5;
		margins.right = 5;
		rd.setMargins(margins);

		LabelField label = new LabelField();
		label.setValue(UIContext.Constants.restoreSelectOnedriveDestination());
		container.add(label);
		ContentPanel panel = createPagingGridPanel();
		// Must follow createPagingGridPanel, because the paging bar and the search field it reads
		// only exist after that call.
		refreshPagingGrid();

		container.add(panel,rd);
		add(container);
		setSize(450, 550);
		
	}

	/**
	 * Builds a loader whose proxy masks the grid, runs one of three server calls, and hands the
	 * page back to the loader.
	 */
	private BasePagingLoader<PagingLoadResult<OneDriveUserModel>> createPagingLoader(){
		RpcProxy<PagingLoadResult<OneDriveUserModel>> proxy = new RpcProxy<PagingLoadResult<OneDriveUserModel>>() {

			public void load(final Object loadConfig, final AsyncCallback<PagingLoadResult<OneDriveUserModel>> callback) {
				// A config that is not a PagingLoadConfig makes the method return at once: no call
				// is made, the grid is not masked and the loader's callback is never invoked.
				if(!(loadConfig instanceof PagingLoadConfig)) {
					return;
				}							
				AsyncCallback<PagingLoadResult<OneDriveUserModel>> pagingCallback = new AsyncCallback<PagingLoadResult<OneDriveUserModel>>() {

					// Passes the failure to the loader first, then shows an error box; the grid
					// stays masked until the user closes the box.
					public void onFailure(Throwable caught) {
						callback.onFailure(caught);
						MessageBox messageBox = new MessageBox();
						messageBox.addCallback(new Listener<MessageBoxEvent>(){

							public void handleEvent(MessageBoxEvent be) {
								sourceGrid.unmask();

							}

						});
						messageBox.setTitleHtml(UIContext.Constants.errorTitle());
						// Stays empty unless the error is one of the two exception types that
						// carry a display message.
						String message = "";
						if (caught instanceof BusinessLogicException)
						{
							message = ((BusinessLogicException)caught).getDisplayMessage();
						}
						else if(caught instanceof ServiceConnectException)
						{
							message = ((ServiceConnectException)caught).getDisplayMessage();
						}
						messageBox.setMessage(message);
						messageBox.setIcon(MessageBox.ERROR);
						messageBox.setModal(true);
						messageBox.setMinWidth(400);
						Utils.setMessageBoxDebugId(messageBox);
						messageBox.show();
					}

					// Unmasks before passing the page on, so the grid is usable when the store
					// fills.
					public void onSuccess(PagingLoadResult<OneDriveUserModel> result) {
						sourceGrid.unmask();
						callback.onSuccess(result);					
					}
				};
				sourceGrid.mask(GXT.MESSAGES.loadMask_msg());
				// The current search text travels with every page request, so paging keeps the
				// same filter.
				String filter = searchField.getValue();
				PagingLoadConfig pagingLoadConfig = (PagingLoadConfig)loadConfig;
				OneDriveRestoreOptionModel oneDriveInputs = RestoreContext.getRestoreModel().oneDriveOption;
				// A newly entered certificate: tenant, application and certificate details come
				// from the restore options, and API permission consent is sent as false.
				if(oneDriveInputs != null && RestoreWizardContainer.AuthTypes.NEW_CERTIFICATE_BASED.name().equalsIgnoreCase(oneDriveInputs.getAuthType())){
					RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
					OneDriveApplicationInfo info = new OneDriveApplicationInfo();
					info.setTenantName(oneDriveInputs.getTenantName());
					registeredTenentsNodeForEdge.setApplicationId(oneDriveInputs.getRegApplicationId());
					registeredTenentsNodeForEdge.setCertificateThumbprint(oneDriveInputs.getCertificateThumbprint());
					registeredTenentsNodeForEdge.setPrivateKeyCertificate(oneDriveInputs.getRegPrivateKeyCertificate());
					registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(oneDriveInputs.getPrivateKeyCertificatePassword());
					registeredTenentsNodeForEdge.setStatus(oneDriveInputs.getStatus());
					registeredTenentsNodeForEdge.setApiPermissionConsentGranted(false);
					// Both certificate branches send CERTIFICATE_BASED as the auth type, whether
					// the certificate is new or existing.
					registeredTenentsNodeForEdge.setAuthType(RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name());
					registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(oneDriveInputs.isAllowUDPAssignPermissions());
					registeredTenentsNodeForEdge.setUserName(oneDriveInputs.getRegisteredUserName());
					registeredTenentsNodeForEdge.setNodeType(2);
					info.setRegisteredTenentsNodeForEdge(registeredTenentsNodeForEdge);
					service.getPagedOneDriveAccountsForMFA(pagingLoadConfig, filter, info, pagingCallback);
				}else if(oneDriveInputs != null && RestoreWizardContainer.AuthTypes.EXISTING_CERTIFICATE_BASED.name().equalsIgnoreCase(oneDriveInputs.getAuthType())){
					// An existing certificate: every value comes from the first backed-up OneDrive
					// node only, and consent is sent as true.
					OneDriveNodeModel nodeModel = UIContext.backupOneDrive.getOneDriveNodes().get(0);
					RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge = new RegisteredTenentsNodeForEdge();
					OneDriveApplicationInfo info = new OneDriveApplicationInfo();
					info.setTenantName(nodeModel.getTenantName());
					registeredTenentsNodeForEdge.setApplicationId(nodeModel.getApplicationId());
					registeredTenentsNodeForEdge.setCertificateThumbprint(nodeModel.getCertificateThumbprint());
					registeredTenentsNodeForEdge.setPrivateKeyCertificate(nodeModel.getPrivateKeyCertificate());
					registeredTenentsNodeForEdge.setPrivateKeyCertificatePassword(nodeModel.getPrivateKeyCertificatePassword());
					registeredTenentsNodeForEdge.setStatus(nodeModel.getStatus());
					registeredTenentsNodeForEdge.setUserName(nodeModel.getUserName());
					registeredTenentsNodeForEdge.setApiPermissionConsentGranted(true);
					registeredTenentsNodeForEdge.setAllowUDPAssignPermissions(nodeModel.isAllowUDPAssignPermissions());
					registeredTenentsNodeForEdge.setAuthType(RestoreWizardContainer.AuthTypes.CERTIFICATE_BASED.name());
					registeredTenentsNodeForEdge.setNodeType(2);
					info.setRegisteredTenentsNodeForEdge(registeredTenentsNodeForEdge);
					service.getPagedOneDriveAccountsForMFA(pagingLoadConfig, filter, info, pagingCallback);
				}else {
					// Any other auth type, or no OneDrive options, uses the tenant and application
					// values set through the setters.
					service.getPagedOneDriveAccounts(pagingLoadConfig, filter, applicationId, applicationPassword, tenantName, pagingCallback);
				}
			}

		};
		// create a paging list loader
		BasePagingLoader<PagingLoadResult<OneDriveUserModel>> loader = new BasePagingLoader<PagingLoadResult<OneDriveUserModel>>(proxy);
		// The caller must assign this to the loader field before createPagingGrid and
		// createPagingBar, since both read that field.
		return loader;
	}

	/**
	 * Builds a single-selection, two-column grid over a store bound to the current loader field.
	 */
	private Grid<OneDriveUserModel> createPagingGrid() {
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		ColumnConfig column = new ColumnConfig();
		column.setId("accountDisplayName");
		column.setHeaderHtml(UIContext.Constants.OneDriveAccountName());
		column.setWidth(150);
		column.setMenuDisabled(true);				  
		// The renderers return the model's getters directly, so the column ids do not decide what
		// is shown.
		GridCellRenderer<OneDriveUserModel> accountDisplayNameR = new GridCellRenderer<OneDriveUserModel>(){

			public Object render(OneDriveUserModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<OneDriveUserModel> store,
					Grid<OneDriveUserModel> grid) {

				return model.getAccountDisplayName();
			}
		};
		column.setRenderer(accountDisplayNameR);
		configs.add(column);

		ColumnConfig column2 = new ColumnConfig();
		column2.setId("emailAddress");
		column2.setHeaderHtml(UIContext.Constants.EmailAddress());
		column2.setWidth(260);
		column2.setMenuDisabled(true);

		GridCellRenderer<OneDriveUserModel> emailAddressR = new GridCellRenderer<OneDriveUserModel>(){

			public Object render(OneDriveUserModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<OneDriveUserModel> store,
					Grid<OneDriveUserModel> grid) {

				return model.getEmailAddress();
			}
		};
		column2.setRenderer(emailAddressR);
		configs.add(column2);

		ColumnModel columnModel = new ColumnModel(configs);
		// Binding the store to the loader means each loaded page replaces the store's rows.
		store = new ListStore<OneDriveUserModel>(loader);

		Grid<OneDriveUserModel> grid = new Grid<OneDriveUserModel>(store, columnModel);
		grid.setBorders(false);
		grid.setStripeRows(true);	    
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		grid.setWidth(430);
		grid.setHeight(388);
		grid.setStyleAttribute("background-color", "#FFFFFF");
		return grid;
	}

	/**
	 * Builds the paging bar, tags its buttons with debug ids, and binds it to the current loader
	 * field.
	 */
	private PagingToolBar createPagingBar() {
		PagingToolBar pagingBar = new PagingToolBar(PAGESIZE) {
			@SuppressWarnings("deprecation")
			@Override
			protected void onRender(Element target, int index) 
			{			
				super.onRender(target,index);		  
				// Page box filter: with Ctrl up, any key but a digit, Enter, Backspace or '.' is
				// cancelled; for example '7' is kept and 'a' is dropped. With Ctrl down every key
				// passes.
				pageText.addKeyPressHandler(new KeyPressHandler() {

					public void onKeyPress(KeyPressEvent event) {
						char key = event.getCharCode();
						if (!event.isControlKeyDown()) {
							if (key != KeyCodes.KEY_ENTER && key != KeyCodes.KEY_BACKSPACE && key != '.') {
								if (!Character.isDigit(key)) {
									pageText.cancelKey();
								}
							}
						}						
					}
				});				

				first.ensureDebugId("e22653d9-be71-4b64-8024-44f67e2315c3");
				last.ensureDebugId("e2255369-be71-4b64-8024-44f67e2315c3");
				prev.ensureDebugId("faf2d315-d9e5-4fb5-8dfc-34f67e2315c3");
				next.ensureDebugId("c0bb8e89-ffed-4ef3-80c4-4f67e2315c36");
				refresh.ensureDebugId("4ceec401-c18f-42de-9d25-1b4f67e2315c");
			}
		};
		pagingBar.ensureDebugId("4f672315-1db4-4655-ba7a-e8d31791b551");
		// Binding lets this bar start loads and show the loader's offset and total.
		pagingBar.bind(loader);
		pagingBar.setBorders(false);
		return pagingBar;
	}

	/**
	 * Builds a right-aligned toolbar holding the search field; the field is kept in a member
	 * because the proxy reads its value on each load.
	 */
	private ToolBar createSearchBar(){
		searchField = new TriggerField<String>(){
			// Clicking the search icon restarts at page one so the new filter applies from the
			// start.
			@Override
			protected void onTriggerClick(ComponentEvent ce) 
			{					 
				super.onTriggerClick(ce);
				refreshPagingGrid();
			}					
			// Enter does the same refresh before the field's own key handling runs.
			@Override
			protected void onKeyDown(FieldEvent fe) 
			{
				if (fe.getKeyCode() == KeyCodes.KEY_ENTER) {
					refreshPagingGrid();					
				}		
				super.onKeyDown(fe);				
			}

		};
		searchField.ensureDebugId("667e9603-7e51-4688-ad96-564959cec260");
		searchField.setTriggerStyle("x-form-search-trigger");
		searchField.setWidth(150);

		ToolBar toolBar = new ToolBar();
		toolBar.setBorders(false);
		toolBar.add(new FillToolItem());
		toolBar.add(searchField);
		return toolBar;
	}

	/**
	 * Goes to offset 0 through the paging bar, which makes the loader request the first PAGESIZE
	 * rows with the current filter.
	 */
	private void refreshPagingGrid(){
		pagingBar.first();
		pagingBar.setEnabled(true);
	}

	/**
	 * Builds the panel with the grid in the middle, the search bar on top and the paging bar
	 * below; the loader, grid and bar assigned last are the ones the dialog keeps.
	 */
	private ContentPanel createPagingGridPanel() {
		ContentPanel panel;
		loader = createPagingLoader();
		sourceGrid = createPagingGrid();
		pagingBar = createPagingBar();

		panel = new ContentPanel();  

		panel.setHeaderVisible(false);  
		panel.setLayout(new FitLayout());  
		panel.setCollapsible(false);
		panel.setScrollMode(Style.Scroll.AUTOY);  
		panel.setBorders(false);		
		panel.setLayout(new CenterLayout());
		panel.setWidth(430);
		panel.setHeight(450);

		// The grid built next takes its store from this loader, and the paging bar created below
		// binds to it too.
		loader = createPagingLoader();
		sourceGrid = createPagingGrid();

		panel.add(sourceGrid);


		// Creating the search bar here sets the searchField member that the proxy reads.
		ToolBar toolBar = createSearchBar();		
		panel.setTopComponent(toolBar);

		pagingBar = createPagingBar();
		panel.setBottomComponent(pagingBar);

		return panel;
	}

	/**
	 * Older non-paged variant: fetches every account in one call, wraps the list as a single page,
	 * and adds its own grid to the given container.
	 */
	@Deprecated
	private void createGrid(LayoutContainer container)
	{
		RpcProxy<PagingLoadResult<OneDriveUserModel>> proxy = new RpcProxy<PagingLoadResult<OneDriveUserModel>>() {

			public void load(Object loadConfig, final AsyncCallback<PagingLoadResult<OneDriveUserModel>> callback) {

				// The server returns a plain list, so success wraps it as a page at offset 0 whose
				// total is the list size; 42 accounts give offset 0 and total 42, and null gives
				// total 0.
				AsyncCallback<List<OneDriveUserModel>> pagingCallback = new AsyncCallback<List<OneDriveUserModel>>() {

					public void onFailure(Throwable caught) {
						callback.onFailure(caught);
						MessageBox messageBox = new MessageBox();
						messageBox.addCallback(new Listener<MessageBoxEvent>(){

							public void handleEvent(MessageBoxEvent be) {
								sourceGrid.unmask();

							}

						});
						messageBox.setTitleHtml(UIContext.Constants.errorTitle());
						String message = "";
						if (caught instanceof BusinessLogicException)
						{
							message = ((BusinessLogicException)caught).getDisplayMessage();
						}
						else if(caught instanceof ServiceConnectException)
						{
							message = ((ServiceConnectException)caught).getDisplayMessage();
						}
						messageBox.setMessage(message);
						messageBox.setIcon(MessageBox.ERROR);
						messageBox.setModal(true);
						messageBox.setMinWidth(400);
						Utils.setMessageBoxDebugId(messageBox);
						messageBox.show();
					}

					public void onSuccess(List<OneDriveUserModel> result) {

						BasePagingLoadResult<OneDriveUserModel> pageResult;
						if(result == null) {
							pageResult = new BasePagingLoadResult<OneDriveUserModel>(result,0,0);
						}else {
							pageResult = new BasePagingLoadResult<OneDriveUserModel>(result,0,result.size());
						}
						sourceGrid.unmask();
						callback.onSuccess(pageResult);					
					}
				};
				sourceGrid.mask(GXT.MESSAGES.loadMask_msg());
				// Sends only the setter values; the search text and the restore options are not
				// used here.
				service.getOneDriveAccounts(applicationId, applicationPassword, tenantName,pagingCallback);
			}
		};
		loader = new BasePagingLoader<PagingLoadResult<OneDriveUserModel>>(proxy);

		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		ColumnConfig column = new ColumnConfig();
		column.setId("accountDisplayName");
		column.setHeaderHtml(UIContext.Constants.AccountName());
		column.setWidth(120);
		column.setMenuDisabled(true);

		GridCellRenderer<OneDriveUserModel> accountDisplayNameR = new GridCellRenderer<OneDriveUserModel>(){

			public Object render(OneDriveUserModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<OneDriveUserModel> store,
					Grid<OneDriveUserModel> grid) {

				return model.getAccountDisplayName();
			}
		};
		column.setRenderer(accountDisplayNameR);
		configs.add(column);

		ColumnConfig column2 = new ColumnConfig();
		column2.setId("emailAddress");
		column2.setHeaderHtml(UIContext.Constants.EmailAddress());
		column2.setWidth(250);
		column2.setMenuDisabled(true);

		GridCellRenderer<OneDriveUserModel> emailAddressR = new GridCellRenderer<OneDriveUserModel>(){

			public Object render(OneDriveUserModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<OneDriveUserModel> store,
					Grid<OneDriveUserModel> grid) {

				return model.getEmailAddress();
			}
		};
		column2.setRenderer(emailAddressR);
		configs.add(column2);

		ColumnModel columnModel = new ColumnModel(configs);

		store = new ListStore<OneDriveUserModel>(loader);  

		sourceGrid = new Grid<OneDriveUserModel>(store, columnModel);
		sourceGrid.setAutoExpandMax(5000);
		sourceGrid.setBorders(true);
		sourceGrid.setStripeRows(true);	    
		sourceGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		sourceGrid.setWidth(370);  
		sourceGrid.setHeight(360);
		sourceGrid.setStyleAttribute("background-color", "#FFFFFF");  	  
		container.add(sourceGrid);

		// Loads straight away with no paging config, unlike the paged version, which waits for the
		// paging bar.
		loader.load();  

	}


	/**
	 * Returns the single row selected when OK closed the dialog, or null. sourceGrid exists only
	 * after render.
	 */
	public OneDriveUserModel getSelectionModel()
	{
		return "ok".equals(strDialogResult) ? sourceGrid.getSelectionModel().getSelectedItem() : null;
	}

	/**
	 * Tags the dialog with a debug id and makes it fixed-size and modal, then returns this same
	 * instance.
	 */
	public OneDriveDailogBox getDialog() {
		thisWindow.ensureDebugId("567e9603-7e51-4688-ad96-564959cec260");
		thisWindow.setResizable(false);
		thisWindow.setModal(true);
		return thisWindow;
	}
}
