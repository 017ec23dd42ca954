package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.service.Broker;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;

/**
 * Where the backups that a restore reads are: the default source comes from the node's backup
 * configuration (getDefaultValue), and Change lets the user give another one.
 */
public abstract class RestoreSourcePanel extends HorizontalPanel {
	/** Told whether the panel found the default source, and of the source that the user gives with Change. */
	public interface SourceListener {
		void onDefaultSourceInitialized(boolean initialized);

		void onSourceChanged(String source);
	}

	protected final LoginServiceAsync service = Broker.loginService;
	protected SourceListener listener;
	/** The default source, before any change. */
	protected String originalSrcData;
	private final LabelField sourceField = new LabelField();
	private final Button changeButton;

	public RestoreSourcePanel() {
		setSpacing(5);
		add(new LabelField(UIContext.Constants.restoreSource()));
		sourceField.ensureDebugId("restore_source");
		add(sourceField);
		changeButton = new Button(UIContext.Constants.restoreSourceChange(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				final MessageBox box = MessageBox.prompt(UIContext.Constants.restoreSource(),
						UIContext.Constants.restoreSourceChangePrompt());
				Utils.setMessageBoxDebugId(box);
				box.getTextBox().setValue((String) sourceField.getValue());
				box.addCallback(new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent be) {
						if (Dialog.OK.equals(be.getButtonClicked().getItemId()) && be.getValue() != null) {
							sourceField.setValue(be.getValue());
							onChangeWindowHide(be.getValue());
							listener.onSourceChanged(be.getValue());
						}
					}
				});
			}
		});
		changeButton.ensureDebugId("restore_sourceChange");
		add(changeButton);
		addListener(Events.Render, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				getDefaultValue();
			}
		});
	}

	/** Finds the default source, and ends in onGetDefaultValueSucceed or tells the listener it has none. */
	protected abstract void getDefaultValue();

	/** A node without a backup plan has no default source: the user gives one with Change. */
	protected void getDefaultNoPlan() {
		listener.onDefaultSourceInitialized(false);
		setWidgetsVisible(true);
	}

	protected void setWidgetsVisible(boolean visible) {
		sourceField.setVisible(visible);
		changeButton.setVisible(visible);
	}

	/** Shows the default source: the destination of the node's backups. */
	protected void onGetDefaultValueSucceed(String destination, String userName, String password, boolean backupToRps,
			BaseModelData rpsDestSettings, String nodeName) {
		originalSrcData = destination;
		sourceField.setValue(destination);
		setWidgetsVisible(true);
		listener.onDefaultSourceInitialized(true);
	}

	/** Called with the source that the user gave with Change. */
	public void onChangeWindowHide(String value) {
	}
}
