/*
 * Drives exporting and importing settings through asynchronous login service calls and reports
 * each outcome in a modal message box. Export reads a file name out of the server's reply and
 * starts a download of it. Import first fetches the settings a file holds and hands them to the
 * content's import panel, then applies the chosen model. Every callback unmasks the host window,
 * which is cast to CommonSettingWindow, and the success boxes close that window when ok is
 * pressed. Error replies that arrive through onSuccess are passed to the callback's own onFailure,
 * so each call has a single error dialog path.
 */
package com.ca.arcflash.ui.client.common.d2d.presenter;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonSettingWindow;
import com.ca.arcflash.ui.client.common.ISettingsContentHost;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.ClientException;
import com.ca.arcflash.ui.client.homepage.ExportImportSettingsContent;
import com.ca.arcflash.ui.client.model.ExportImportModel;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class ExportImportPresenter
{
	/**
	 * Gives access to the host window that is masked, unmasked and closed, and to the import panel
	 * that receives the available settings list.
	 */
	private ExportImportSettingsContent expSettingsContent;
	/**
	 * The server puts this marker in the first element of a list reply when the call succeeded;
	 * any later elements then carry data.
	 */
	public static final String SUCCESS="Success";
	public ExportImportPresenter(ExportImportSettingsContent expSettingsContent)
	{
		this.expSettingsContent=expSettingsContent;
	}

	/**
	 * Returns true as soon as the call is sent; the real outcome arrives later in the callback, so
	 * the return value says nothing about success.
	 */
	public boolean exportSettings(ExportImportModel model)
	{
		Broker.loginService.exportSettings(model, new AsyncCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				((CommonSettingWindow) getContentHost()).unmask();
				// Any reply without the text fileName is treated as an error, and its text becomes
				// the exception message.
				if (result == null || result.indexOf("fileName") == -1)
				{
					//Invalid result
					onFailure(new Exception(result));
					return;
				}
				// The file name is whatever follows the last equals sign, so a reply ending in
				// fileName=abc yields abc; with no equals sign, index is -1 and the whole reply is
				// used.
				int index = result.lastIndexOf("=");
				String settingsFileName = result.substring(index + 1);
				Utils.downloadFile(settingsFileName, "json");
				Listener<MessageBoxEvent> messageBoxHandler = new Listener<MessageBoxEvent>()
				{
					public void handleEvent(MessageBoxEvent be)
					{
						if (be.getButtonClicked().getItemId().equals("ok"))
						{
							((CommonSettingWindow) getContentHost()).close();
						}
					}
				};
				MessageBox msgBox = new MessageBox();
				msgBox.setIcon(MessageBox.INFO);
				msgBox.setTitleHtml(UIContext.Constants.exportSettingsMsgTitle());
				msgBox.setModal(true);
				msgBox.addCallback(messageBoxHandler);
				msgBox.setMinWidth(450);
				msgBox.setMessage(UIContext.Messages.settingsExportSuccess());
				msgBox.show();
			}

			@Override
			public void onFailure(Throwable caught)
			{
				((CommonSettingWindow) getContentHost()).unmask();

				MessageBox msgError = new MessageBox();
				msgError.setIcon(MessageBox.ERROR);;
				msgError.setTitleHtml(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D));
				msgError.setModal(true);
				msgError.setMinWidth(450);
				// A ClientException shows its display message; other exceptions show their raw
				// message, which for a rerouted reply is the server's text.
				String strMsg = caught instanceof ClientException ? ((ClientException) caught).getDisplayMessage() : caught.getMessage();
				msgError.setMessage(strMsg);
				Utils.setMessageBoxDebugId(msgError);
				msgError.show();
			}
		});
		return true;
	}

	/**
	 * Masks the window before calling the server; both callbacks unmask it.
	 */
	public void getAvailableImportSettings(String fileName, String encryptionKey)
	{
		((CommonSettingWindow) getContentHost()).mask(UIContext.Messages.fetchAvailableSettings());
		Broker.loginService.getAvailableImportSettings(fileName, encryptionKey, new AsyncCallback<List<String>>()
		{
			@Override
			public void onSuccess(List<String> result)
			{
				((CommonSettingWindow) getContentHost()).unmask();
				if (result.get(0).equals(SUCCESS))
				{
					// For a reply of [Success, A, B] this passes [A, B] on; subList gives a view
					// backed by result, not a copy.
					List<String> settingsList=result.subList(1, result.size());
					expSettingsContent.getImportSettings().showAvailableSettings(settingsList);
				}
				else if (result.size() >= 2)
				{
					onFailure(new Exception(result.get(1)));
				}
				else
				{
					// A reply with only a non-success element carries no reason, so a generic
					// no-settings message is shown instead.
					onFailure(new Exception(UIContext.Messages.noAvailableSettings()));
				}
			}

			@Override
			public void onFailure(Throwable caught)
			{
				((CommonSettingWindow) getContentHost()).unmask();
				MessageBox msgError = new MessageBox();
				msgError.setIcon(MessageBox.ERROR);;
				msgError.setTitleHtml(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D));
				msgError.setModal(true);
				msgError.setMinWidth(450);
				String strMsg = caught instanceof ClientException ? ((ClientException) caught).getDisplayMessage() : caught.getMessage();
				msgError.setMessage(strMsg);
				Utils.setMessageBoxDebugId(msgError);
				msgError.show();
			}
		});
	}

	/**
	 * As with exportSettings, true is returned before the server answers.
	 */
	public boolean importSettings(ExportImportModel model)
	{
		Broker.loginService.importSettings(model, new AsyncCallback<List<String>>()
		{
			@Override
			public void onSuccess(List<String> result)
			{
				((CommonSettingWindow) getContentHost()).unmask();
				if (result.get(0).equals(SUCCESS))
				{
					Listener<MessageBoxEvent> messageBoxHandler = new Listener<MessageBoxEvent>()
					{
						public void handleEvent(MessageBoxEvent be)
						{
							if (be.getButtonClicked().getItemId().equals("ok"))
							{
								((CommonSettingWindow) getContentHost()).close();
							}
						}
					};
					MessageBox msgBox = new MessageBox();
					msgBox.setIcon(MessageBox.INFO);
					msgBox.setTitleHtml(UIContext.Constants.importSettingsMsgTitle());
					msgBox.setModal(true);
					msgBox.addCallback(messageBoxHandler);
					msgBox.setMinWidth(450);
					msgBox.setMessage(UIContext.Messages.settingsImportSuccess());
					msgBox.show();
				}
				else if (result.size() >= 2)
				{
					onFailure(new Exception(result.get(1)));
				}
				else
				{
					// With no second element to use as error text, the whole reply list is shown
					// as the message.
					onFailure(new Exception(result.toString()));
				}
			}

			@Override
			public void onFailure(Throwable caught)
			{
				((CommonSettingWindow) getContentHost()).unmask();
				MessageBox msgError = new MessageBox();
				msgError.setIcon(MessageBox.ERROR);;
				msgError.setTitleHtml(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D));
				msgError.setModal(true);
				msgError.setMinWidth(450);
				// Unlike the other two error dialogs, import errors get a fixed failure prefix
				// before the server or exception text.
				String strMsg = UIContext.Messages.settingsImportFailed()+" : ";
				strMsg = strMsg + ( (caught instanceof ClientException ? ((ClientException) caught).getDisplayMessage() : caught.getMessage()) );
				msgError.setMessage(strMsg);
				Utils.setMessageBoxDebugId(msgError);
				msgError.show();
			}
		});
		return true;
	}

	/**
	 * Maps each configuration name to its check box label, matching case-insensitively; names that
	 * match none are dropped, and the output keeps input order.
	 */
	private List<String> convertConfigToSettingsLabel(List<String> importConfigList)
	{
		List<String> selectedConfigs = new ArrayList<String>();

		for (String importConfig : importConfigList)
		{
			if (UIContext.Constants.backupConfiguration().equalsIgnoreCase(importConfig))
				selectedConfigs.add(UIContext.Constants.backupSettingsChkBoxLabel());
			else if (UIContext.Constants.archiveConfiguration().equalsIgnoreCase(importConfig))
				selectedConfigs.add(UIContext.Constants.fileCopySettingsChkBoxLabel());
			else if (UIContext.Constants.archiveDelConfiguration().equalsIgnoreCase(importConfig))
				selectedConfigs.add(UIContext.Constants.fileArchiveSettingsChkBoxlabel());
			else if (UIContext.Constants.scheduledExportConfiguration().equalsIgnoreCase(importConfig))
				selectedConfigs.add(UIContext.Constants.copyRecoveryPointsChkBoxLabel());
			else if (UIContext.Constants.preferencesConfiguration().equalsIgnoreCase(importConfig))
				selectedConfigs.add(UIContext.Constants.preferencesSettingsChkBoxLabel());
		}

		return selectedConfigs;
	}

	private ISettingsContentHost getContentHost()
	{
		// Looks the host up through the content on each call rather than caching it.
		return this.expSettingsContent.getContentHost();
	}

}
