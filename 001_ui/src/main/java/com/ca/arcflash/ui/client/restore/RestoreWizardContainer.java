package com.ca.arcflash.ui.client.restore;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreArchiveJobModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.office365.restore.Office365CertPanel;
import com.ca.arcflash.ui.client.office365.restore.Office365CertPermission;
import com.ca.arcflash.ui.client.office365.restore.Office365RestoreOptionsPanel;
import com.ca.arcflash.ui.client.onedrive.restore.OneDriveAppInfoPanel;
import com.ca.arcflash.ui.client.onedrive.restore.OneDriveRestoreOptionModel;
import com.ca.arcflash.ui.client.onedrive.restore.OneDriveRestoreOptionsPanel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.ca.arcflash.ui.client.sharepoint.restore.SharePointRestoreOptionsPanel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.CardLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.form.Radio;

/**
 * The restore wizard: the recovery point page, then the option pages for what was ticked in it,
 * and the certificate pages of a Microsoft 365 restore that signs in with a new certificate.
 * Next leaves a page once its validate answers true, after its processOptions; Finish does the same
 * on the last page and hands the restore job to the agent.
 */
public class RestoreWizardContainer extends Window {
	/** How a restore signs in to Microsoft 365. */
	public enum AuthTypes {
		BASIC, NEW_BASIC, CERTIFICATE_BASED, NEW_CERTIFICATE_BASED, EXISTING_CERTIFICATE_BASED, NA
	}

	/** 1 for a restore from a recovery point, 0 for one from search results. */
	public int restoreType = 1;
	public Button nextButton;
	/** Whether the OneDrive application passed its check. */
	public boolean oneDriveAppValidation;
	/** The page of the Oracle database ticked, while the restore is of one. */
	public RestoreDatabasePanel restoreDatabasePanel;
	/** The search page of a restore from search results (restoreType 0), which this wizard does not make. */
	public RestoreSearchPanel restoreSearchPanel;

	private final RecoveryPointsPanel recoveryPointsPanel = new RecoveryPointsPanel();
	private final LayoutContainer pagePanel = new LayoutContainer();
	private final CardLayout pageLayout = new CardLayout();
	private final List<RestoreValidator> pages = new ArrayList<RestoreValidator>();
	private int current;
	/** The options page of an Exchange Online, SharePoint or OneDrive restore, which the certificate pages may follow. */
	private RestoreOptionsPanel office365OptionsPage;
	private final Button previousButton;
	private final Button finishButton;

	public RestoreWizardContainer() {
		ensureDebugId("restoreWizard");
		setHeadingHtml(UIContext.Constants.restoreWizardTitle());
		setModal(true);
		setSize(900, 680);
		setLayout(new FitLayout());
		RestoreContext.setRestoreModel(new RestoreJobModel());
		// marked by a change of the source on the recovery point page of the Oracle node
		RestoreContext.getRestoreModel().oracleRestoreOptionModel = new OracleRestoreOptionModel();
		pagePanel.setLayout(pageLayout);
		add(pagePanel);
		addPage(recoveryPointsPanel);

		previousButton = addWizardButton("restore_previous", UIContext.Constants.restorePrevious());
		nextButton = addWizardButton("restore_next", UIContext.Constants.restoreNext());
		finishButton = addWizardButton("restore_finish", UIContext.Constants.restoreFinish());
		addWizardButton("restore_cancel", UIContext.Constants.cancel());
		showPage(0);
	}

	private Button addWizardButton(String debugId, String text) {
		Button button = new Button(text, new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				if (ce.getButton() == previousButton) {
					showPage(current - 1);
				} else if (ce.getButton() == nextButton || ce.getButton() == finishButton) {
					leavePage();
				} else {
					hide();
				}
			}
		});
		button.ensureDebugId(debugId);
		addButton(button);
		return button;
	}

	private void addPage(RestoreValidator page) {
		pages.add(page);
		pagePanel.add((Component) page);
	}

	private void showPage(int index) {
		current = index;
		final RestoreValidator page = pages.get(index);
		pageLayout.setActiveItem((Component) page);
		// the certificate page opens Next once a certificate is made or chosen
		nextButton.setEnabled(!(page instanceof Office365CertPanel));
		if (page instanceof SQLDBRestoreListPanel) {
			((SQLDBRestoreListPanel) page).setDefaultValue(getSelectedRecoveryPoint().getSessionID(), getSessionPath());
		}
		if (page instanceof OneDriveAppInfoPanel) {
			// deferred, so that it reads the node's application after the registration of a new one
			// on the options page has stored it there
			Scheduler.get().scheduleDeferred(new ScheduledCommand() {
				@Override
				public void execute() {
					((OneDriveAppInfoPanel) page).processAppInfo();
				}
			});
		}
		if (page instanceof OracleDBRestoreOptionsPanel) {
			((OracleDBRestoreOptionsPanel) page).refreshRadio();
		}
		page.repaint();
		if (page instanceof RestoreOptionsPanel) {
			// the page's options apply to the items that have none of their own until the user changes them
			((RestoreOptionsPanel) page).setDefaultValue();
		}
		previousButton.setEnabled(index > 0);
		// the Microsoft 365 options page finishes, or goes on to the certificate pages (setCertificatePages)
		boolean finishes = isLastPage() || page == office365OptionsPage;
		nextButton.setVisible(!finishes);
		finishButton.setVisible(finishes);
	}

	/** The recovery point page comes before the option pages, so it is never the last. */
	private boolean isLastPage() {
		return current > 0 && current == pages.size() - 1;
	}

	/** Validates the page shown; when it passes, processes it and shows the next page or submits the job. */
	private void leavePage() {
		final RestoreValidator page = pages.get(current);
		page.validate(new BaseAsyncCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean valid) {
				if (!valid) {
					return;
				}
				if (page instanceof RestoreOptionsPanel) {
					((RestoreOptionsPanel) page).processOptions();
				}
				if (page == office365OptionsPage) {
					setCertificatePages();
				}
				if (isLastPage()) {
					submit();
					return;
				}
				if (page == recoveryPointsPanel) {
					while (pages.size() > 1) {
						pagePanel.remove((Component) pages.remove(1));
					}
					addOptionPages();
				}
				showPage(current + 1);
			}
		});
	}

	/**
	 * The pages for what was ticked: on an Exchange Online or SharePoint node its options; on a
	 * OneDrive node the application it signs in with, then its options; for an Oracle database, its
	 * page and the options; else the SQL Server databases and their options.
	 */
	private void addOptionPages() {
		if (UIContext.uiType == 4) {
			addPage(office365OptionsPage = new Office365RestoreOptionsPanel(this));
			return;
		}
		if (UIContext.uiType == 5) {
			addPage(office365OptionsPage = new SharePointRestoreOptionsPanel(this));
			return;
		}
		if (UIContext.uiType == 6) {
			RestoreContext.getRestoreModel().oneDriveOption = new OneDriveRestoreOptionModel();
			RestoreContext.getRestoreModel().setDestType(DestType.OrigLoc.getValue());
			addPage(new OneDriveAppInfoPanel(this));
			addPage(office365OptionsPage = new OneDriveRestoreOptionsPanel(this));
			return;
		}
		for (GridTreeNode source : RestoreContext.getRestoreRecvPointSources()) {
			if (source.getType() != null && source.getType() == RestoreDatabasePanel.ORACLE_DB) {
				restoreDatabasePanel = new RestoreDatabasePanel(this);
				addPage(restoreDatabasePanel);
				addPage(new OracleDBRestoreOptionsPanel(this));
				return;
			}
		}
		final SQLDBRestoreListPanel databaseList = new SQLDBRestoreListPanel(this);
		final Radio original = new Radio();
		original.ensureDebugId("restore_sqlOriginalLocation");
		original.setBoxLabel(UIContext.Constants.sqlRestoreOrigLocation());
		original.setValue(true);
		Radio alternate = new Radio();
		alternate.ensureDebugId("restore_sqlAlternateLocation");
		alternate.setBoxLabel(UIContext.Constants.sqlRestoreAltLocation());
		ToggleGroup destination = new ToggleGroup();
		destination.add(original);
		destination.add(alternate);
		destination.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				RestoreContext.getRestoreModel().setDestType(
						(event.getValue() == original ? DestType.OrigLoc : DestType.AlterLoc).getValue());
				showPage(current);
			}
		});
		RestoreContext.getRestoreModel().setDestType(DestType.OrigLoc.getValue());
		final HorizontalPanel choice = new HorizontalPanel();
		choice.add(original);
		choice.add(alternate);
		databaseList.addListener(Events.Render, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				TableData td = new TableData();
				td.setColspan(3);
				databaseList.insert(choice, 1, td);
			}
		});
		addPage(databaseList);
		addPage(new SQLDBRestoreOptionsPanel(this));
	}

	/**
	 * A restore that signs in with a new certificate goes on from the options page to the pages that
	 * make or take the certificate and register it; a OneDrive restore to another user with a newly
	 * registered application goes on to the application page, where the user is chosen with it; any
	 * other finishes on the options page.
	 */
	private void setCertificatePages() {
		RestoreJobModel job = RestoreContext.getRestoreModel();
		String authType = UIContext.uiType == 4 ? job.exchangeGRTOption.getAuthType()
				: UIContext.uiType == 5 ? job.sharePointOption.getAuthType() : job.oneDriveOption.getAuthType();
		boolean certificate = AuthTypes.NEW_CERTIFICATE_BASED.name().equals(authType);
		if (!certificate || pages.get(pages.size() - 1) instanceof OneDriveAppInfoPanel) {
			while (pages.size() > current + 1) {
				pagePanel.remove((Component) pages.remove(current + 1));
			}
		}
		if (certificate && pages.size() == current + 1) {
			addPage(new Office365CertPanel(this));
			addPage(new Office365CertPermission(this));
		} else if (UIContext.uiType == 6 && AuthTypes.NEW_BASIC.name().equals(authType)
				&& job.getDestType() == DestType.AlterLoc.getValue()) {
			addPage(new OneDriveAppInfoPanel(this));
		}
	}

	private void submit() {
		RestoreJobModel job = RestoreContext.getRestoreModel();
		job.setSessionID(getSelectedRecoveryPoint().getSessionID());
		job.setSessionPath(getSessionPath());
		job.sources = RestoreContext.getRestoreRecvPointSources();
		mask(UIContext.Constants.restoreSubmitting());
		Broker.loginService.submitRestoreJob(job, new BaseAsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result) {
				unmask();
				hide();
				MessageBox box = MessageBox.info(UIContext.Constants.restoreWizardTitle(),
						UIContext.Constants.restoreJobSubmitted(), null);
				Utils.setMessageBoxDebugId(box);
			}
		});
	}

	public RecoveryPointModel getSelectedRecoveryPoint() {
		return recoveryPointsPanel.getSelectedRecoveryPoint();
	}

	public RecoveryPointsPanel getRecoveryPointsPanel() {
		return recoveryPointsPanel;
	}

	public RestoreSearchPanel getRestoreSearchPanel() {
		return restoreSearchPanel;
	}

	/** The job of a restore from an archive. */
	public RestoreArchiveJobModel getArchiveRestoreJobModel() {
		return RestoreContext.getRestoreArchiveJobModel();
	}

	/** The folder of the backups that hold the chosen recovery point. */
	public String getSessionPath() {
		return getSelectedRecoveryPoint().getPath();
	}
}
