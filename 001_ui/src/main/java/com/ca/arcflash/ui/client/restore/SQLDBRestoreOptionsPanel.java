/*
 * Builds the SQL Server page of a restore wizard. It offers recovery-state radios, database
 * consistency-check boxes, overwrite and restricted-access boxes, and a point-in-time picker made
 * of a slider and date, hour, minute and second fields. Each option change calls buildValue, which
 * packs the choices into three integer codes. processOptions later writes those codes onto every
 * restore source held in RestoreContext, with forced values for the master, model and msdb
 * databases. repaint hides and clears the database-only options when any selected source is a SQL
 * Server writer node. The picker controls share firstTimePoint as their origin: a slider value is
 * a number of seconds after it, and each field listener converts its edit back into that offset.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseSimpleComboBox;
import com.ca.arcflash.ui.client.common.FlashTimeField;
import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.office365.restore.ExpNotificationSet;
import com.extjs.gxt.ui.client.event.DatePickerEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.DateField;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Slider;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Radio;

import java.util.Date;
import java.util.List;

public class SQLDBRestoreOptionsPanel extends RestoreOptionsPanel {
	
	/**
	 * What a SQL Server item of a recovery point's tree is, as GridTreeNode.getType() gives it: the
	 * SQL Server writer, an instance or a database.
	 */
	public enum SQLNodeType {
		/**
		 * The numbers are what GridTreeNode.getType() returns for each kind of node; repaint
		 * compares only against WRITER.
		 */
		WRITER(20), INSTANCE(21), DB(22);

		private final int value;

		private SQLNodeType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	protected SQLDBRestoreOptionsPanel thisPanel;
	
	protected FieldSet recoveryState;
	/**
	 * Makes the two radios mutually exclusive; its value-change handler in createRestoreOptions
	 * enables or clears the dependent options.
	 */
	protected ToggleGroup recoveryStateGroup;
	protected Radio recoveryMode;
	protected Radio noRecoveryMode;
	
	protected FieldSet dbConsistency;
	protected CheckBox afterRestore;
	/**
	 * Only meaningful while afterRestore is checked; afterRestore's handler enables it and clears
	 * it on uncheck.
	 */
	protected CheckBox restoreFail;
	
	protected FieldSet misc;
	protected CheckBox overwriteDB;
	protected CheckBox restrictedAccess;

	protected ExpNotificationSet warning;
	/**
	 * Note tied to restrictedAccess; it is enabled, disabled, shown and hidden together with that
	 * checkbox.
	 */
	protected ExpNotificationSet warning1;
	protected VerticalLayoutContainer restrictedModeNote;
	protected CheckBox pitRestoreCheckbox;
	protected HBoxLayoutContainer pitContainer;
	
	/**
	 * 1 when no-recovery is selected, 0 otherwise; set by buildValue.
	 */
	private int recoveryStateVal;
	/**
	 * 0 none, 1 check only, 2 check and fail on error; set by buildValue.
	 */
	private int dbConsistencyVal = 0;
	/**
	 * Bit-like code where 1 means overwrite and 2 means restricted access, so 3 means both; set by
	 * buildValue.
	 */
	private int dbMiscVal = 0;
	/**
	 * True once buildValue has run and false after setDefaultValue; processOptions uses it to
	 * decide whether every source or only sources with getDbLevel() 0 receive the codes.
	 */
	private boolean applyGlobal = false;
	
	/**
	 * These three names are compared case-insensitively against source names in processOptions to
	 * force their special values.
	 */
	private final String masterDBname = "master";
	private final String modelDBName = "model";
	private final String msdbName = "msdb";
    /**
     * Set by repaint; the recovery-mode radio handler reads it so writer restores never get the
     * consistency and restricted options re-enabled.
     */
    boolean isWriter = false;
    protected LabelField dbSettingsNote;
	 
	public SQLDBRestoreOptionsPanel(RestoreWizardContainer restoreWizardWindow) {
		super(restoreWizardWindow);
		thisPanel = this;
	}


    /**
     * Replaced by a new Slider in createRestoreOptions, so listeners attached before that call
     * would be lost.
     */
    protected Slider slider = new Slider();
    protected DateField timePointDateField;
    protected FlashTimeField timePointTimeField;
    protected BaseSimpleComboBox<String> secondCombo;
    protected BaseSimpleComboBox<String> amCombo;
    /**
     * Origin of the slider scale: slider value 0 is this instant, and lastTimePoint is the upper
     * bound of the slider and the date field.
     */
    protected Date firstTimePoint;
    protected Date lastTimePoint;
    protected LabelField minLabel = new LabelField();
	protected LabelField maxLabel = new LabelField();
	
	/*
	 * Dialog for the detailed view of SQL Server transactions
	 * and the label holding its hyperlink.
	 */
	
	public SQLTransactionDtls sqlTransactionDtlsPanel = new SQLTransactionDtls();
	/**
	 * Null until createRestoreOptions builds the link text.
	 */
	public HTML txnLabel = null;
	
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
        
        // Each row is added with a three-column span, so the table is effectively one column wide;
        // defaults are applied only after all controls exist.
        setStyleAttribute("margin", "5px");
        
        // General Layout for 3 column Table for the parent panel
        TableLayout tl = new TableLayout();
        tl.setWidth("100%");
        tl.setColumns(3);
        tl.setCellPadding(2);
        tl.setCellSpacing(2);
        setLayout(tl);
        
        // Attach the title header section into the panel
        TableData td = new TableData();
        td.setColspan(3);
        add(renderHeaderSection(), td);
        
        // Attach options panel
        createRestoreOptions(this, td);
        
        //Set controls to default value.
        setDefaults();
        
	}
	 /**
	  * Two-column header with the restore icon in a narrow 5% cell and the title label beside it.
	  */
	 private LayoutContainer renderHeaderSection() {
	        LayoutContainer container = new LayoutContainer();
	        TableLayout tl = new TableLayout();
	        tl.setColumns(2);
	        container.setLayout(tl);
	        TableData td = new TableData();
	        td.setWidth("5%");
	        Image image = AbstractImagePrototype.create(UIContext.IconBundle.restore_options()).createImage();
	        container.add(image, td);
	        LabelField label = new LabelField();
	        label.setValue(UIContext.Constants.sqlRestoreJobOptions());
	        label.setStyleName("restoreWizardTitle");
	        container.add(label);
	        return container;
	}
	
	
/* Creates the database recovery state, consistency check and
 * miscellaneous restore options.
 */
	 public void createRestoreOptions(LayoutContainer cp,TableData td){
	        dbSettingsNote = new LabelField(
	                                            UIContext.Constants.sqlDBRecoveryOptionsNote());
			dbSettingsNote.addStyleName("restoreWizardLeftSpacing");
			// Starts hidden.
			dbSettingsNote.setVisible(false);	
			dbSettingsNote.setHeight(30);
			
			cp.add(dbSettingsNote, td);
			
			recoveryState = new FieldSet();
			recoveryState.setHeadingHtml(UIContext.Constants.sqlRecoveryStateLabel());
			recoveryState.addStyleName("restoreWizardSubItemDescription");
			cp.add(recoveryState, td);
				
				recoveryMode = new Radio();
				recoveryMode.ensureDebugId("85128901-3E71-4842-833B-D0C6A1698548");
				recoveryMode.setWidth("100%");
				recoveryMode.setBoxLabel(UIContext.Constants.sqlRecoveryMode());
				recoveryMode.addStyleName("restoreWizardLeftSpacing");
				// Recovery starts selected, so recoveryStateVal begins as 0.
				recoveryMode.setValue(true);
				recoveryState.add(recoveryMode, td);
				
				noRecoveryMode = new Radio();
				noRecoveryMode.ensureDebugId("255F51EC-C56F-4ca2-B638-57B045F21EA2");
				noRecoveryMode.setWidth("100%");
				noRecoveryMode.setBoxLabel(UIContext.Constants.sqlNoRecoveryMode());
				noRecoveryMode.addStyleName("restoreWizardLeftSpacing");
				recoveryState.add(noRecoveryMode, td);
				
				recoveryStateGroup = new ToggleGroup();
				recoveryStateGroup.add(recoveryMode);
				recoveryStateGroup.add(noRecoveryMode);
				recoveryStateGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
				public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
						// event.getValue() is the radio that changed, so identity comparison picks
						// the branch. restoreFail is not re-enabled here; it follows
						// afterRestore's own handler.
						if (event.getValue() == recoveryMode) {
							if(!isWriter)
							{
								afterRestore.setEnabled(true);
								restrictedAccess.setEnabled(true);
								warning1.enableNotificationPanel(true);
							}
						} else if (event.getValue() == noRecoveryMode) {
							// No-recovery unchecks the consistency and restricted options as well
							// as disabling them, so buildValue encodes 0 for both groups.
							afterRestore.setEnabled(false);
							afterRestore.setValue(false);
							restoreFail.setEnabled(false);
							restoreFail.setValue(false);
							restrictedAccess.setEnabled(false);
							restrictedAccess.setValue(false);
							warning1.enableNotificationPanel(false);
						}
						buildValue();
					}
				});

			dbConsistency = new FieldSet();
			dbConsistency.setHeadingHtml(UIContext.Constants.sqlDbConsistencyChkLabel());
			dbConsistency.addStyleName("restoreWizardSubItemDescription");
			cp.add(dbConsistency, td);
				
				afterRestore = new CheckBox();
				afterRestore.ensureDebugId("92077315-FBE0-47a0-A67C-0B05CFE3B27C");
				afterRestore.setBoxLabel(UIContext.Constants.sqlDbConsistencyChk());
				afterRestore.setEnabled(true);
				afterRestore.addStyleName("restoreWizardLeftSpacing");
				dbConsistency.add(afterRestore, td);
				afterRestore.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						afterRestore.setValue(event.getValue());
						// Keeps restoreFail usable only under a checked afterRestore; clearing it
						// on uncheck means code 2 can never arise without the check itself.
						restoreFail.setEnabled(afterRestore.getValue());
						if (!afterRestore.getValue() ) {
							restoreFail.setValue(false);
						}
						buildValue();
					}
				});
				
                restoreFail = new CheckBox();
				restoreFail.ensureDebugId("92077315-FBE0-47a0-A67C-0B05CFE3B27C");
				restoreFail.setBoxLabel(UIContext.Constants.sqlDbConsistencyChkFail());
				// Disabled at start to match afterRestore being unchecked.
				restoreFail.setEnabled(false);
				restoreFail.addStyleName("restoreWizardLeftSpacing");
				HBoxLayoutContainer lc = new HBoxLayoutContainer();
				// The 20-pixel left margin indents this box under afterRestore to show it depends
				// on it.
				lc.add(restoreFail, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 20)));
				dbConsistency.add(lc, td);
				restoreFail.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						restoreFail.setValue(event.getValue());
						buildValue();
					}
				});
			
			misc = new FieldSet();
			misc.setHeadingHtml(UIContext.Constants.sqlRestoreMiscLabel());
			misc.addStyleName("restoreWizardSubItemDescription");
			// 170 fits the full set of options; repaint shrinks it to 100 when restrictedAccess
			// and its note are hidden for a writer.
			misc.setHeight(170);
			cp.add(misc, td);
				
			    pitRestoreCheckbox = new CheckBox();
			    pitRestoreCheckbox.ensureDebugId("92077315-FBE0-47a0-A67C-0B05CFE3B27S");
			    pitRestoreCheckbox.setBoxLabel(UIContext.Constants.sqlServerRestorePITLabel());
			    pitRestoreCheckbox.setEnabled(true);
			    // Starts hidden.
			    pitRestoreCheckbox.setVisible(false);
			    pitRestoreCheckbox.addStyleName("restoreWizardLeftSpacing");
			    misc.add(pitRestoreCheckbox, td);
				pitRestoreCheckbox.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						// setEnablePIT switches every picker control together with the checkbox.
						setEnablePIT(event.getValue());
						buildValue();
					}			
				});
				
				LayoutContainer sqlPitContainer = new LayoutContainer();
				TableLayout rowLayout = new TableLayout();
				rowLayout.setColumns(2);
				rowLayout.setWidth("500px");
				sqlPitContainer.setLayout(rowLayout);
				
				LabelField timePointLabel = new LabelField();
				timePointLabel.setValue(UIContext.Constants.sqlServerRestoreTimePointLabel());
				timePointLabel.setWidth(70);
				
				TableData td1 = new TableData();
				td1.setWidth("75px");
				sqlPitContainer.add(timePointLabel, td1);
					
				// Both bounds start at the same instant, so the slider range computed below is 0
				// to 0 at this point.
				firstTimePoint = new Date();
				lastTimePoint = new Date();
				
				minLabel.ensureDebugId("715ed78b-11d2-4134-9a51-195b66cd46c5");
				minLabel.setWidth("80px");
				
				maxLabel.ensureDebugId("b1f1a2bb-e8c5-4044-b53e-13f62d704b2f");
				maxLabel.setWidth("80px");
				
				slider = new Slider();
				slider.setBorders(false);
				slider.setWidth(240);
				// The slider counts seconds, so an increment of 300 moves it in five-minute steps.
				slider.setIncrement(300);
				slider.setMinValue(0);
				// Range in whole seconds between the bounds; for bounds one hour apart the maximum
				// is 3600. The int cast limits the span to about 68 years.
				slider.setMaxValue((int)((lastTimePoint.getTime() - firstTimePoint.getTime())/1000));
				slider.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
				slider.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
				// Converts the slider offset back into a date and copies it into the date, time
				// and seconds fields. For example, value 900 with firstTimePoint at 10:00:00 gives
				// 10:15:00.
				slider.addValueChangeHandler(new ValueChangeHandler<Integer>(){
					public void onValueChange(ValueChangeEvent<Integer> event) {
						// slider value is in seconds from the first time point
						Date selectedDate = new Date(firstTimePoint.getTime() + (event.getValue()*1000L));
						timePointDateField.setValue(selectedDate);									
						timePointTimeField.setValue(new com.extjs.gxt.ui.client.widget.form.Time(selectedDate));
						// Pads single-digit seconds to two characters, so 7 becomes "07", where the combo's are.
						secondCombo.setSimpleValue(Utils.isMinutePrefix() ? Utils.prefixZero(selectedDate.getSeconds(), 2) : String.valueOf(selectedDate.getSeconds()));
						slider.redraw();
					}			
				});
				
				timePointDateField = new DateField();
				timePointDateField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A519662F5C13");
				timePointDateField.setMinValue(firstTimePoint);
				timePointDateField.setMaxValue(lastTimePoint);
				timePointDateField.setWidth(100);
				timePointDateField.setEditable(true);
				timePointDateField.getPropertyEditor().setFormat(FormatUtil.getShortDateFormat());
				timePointDateField.setValue(firstTimePoint);
				// Combines the picked day with the current hour, minute and second, and moves the
				// slider only when the result lies from firstTimePoint to lastTimePoint inclusive.
				// The && binds before ||, so the test reads as strictly inside or equal to either
				// end. Passing true makes the slider fire its change event, which re-syncs the
				// other fields.
				timePointDateField.getDatePicker().addListener(Events.Select, new Listener<DatePickerEvent>() {
					@Override
					public void handleEvent(DatePickerEvent be) {
						Date newDate =be.getDate();
						newDate.setHours(timePointTimeField.getValue().getHour());
						newDate.setMinutes(timePointTimeField.getValue().getMinutes());
						// Seconds come from the combo's string entry, so the entries must parse as
						// integers in both padded and unpadded form.
						newDate.setSeconds(Integer.parseInt(secondCombo.getValue().getValue()));
						if(newDate.compareTo(firstTimePoint)>0 && newDate.compareTo(lastTimePoint)<0|| newDate.compareTo(firstTimePoint)==0 || newDate.compareTo(lastTimePoint)==0)
							slider.setValue((int) ((newDate.getTime() - firstTimePoint.getTime())/1000), true);			
					}			
				});
				
				HBoxLayoutContainer pitComboContainer = new HBoxLayoutContainer();
				pitComboContainer.setWidth(500);
				pitComboContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
				pitComboContainer.add(timePointDateField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 18, 0, 0)));
				
				// Starts at the first time point's hour and minute. The field's own AM/PM combo is
				// hidden because a separate amCombo is placed after the seconds.
				timePointTimeField = new FlashTimeField(firstTimePoint.getHours(), firstTimePoint.getMinutes());
				if(timePointTimeField.getAmCombo() != null)
				{
					timePointTimeField.getAmCombo().setVisible(false);
				}

				timePointTimeField.getHourCombo().setWidth(55); 	
				// Rebuilds the candidate instant from the date field's value with the newly
				// selected hour and the other current parts, then applies the same inclusive range
				// test before moving the slider.
				timePointTimeField.getHourCombo().addListener(Events.Select, new Listener<FieldEvent>() {
					@Override
					public void handleEvent(FieldEvent be) {	
							Date newDate = timePointDateField.getValue();
							newDate.setHours(Integer.valueOf(((SimpleComboValue<String>)be.getField().getValue()).getValue()));
							newDate.setMinutes(timePointTimeField.getValue().getMinutes());
							newDate.setSeconds(Integer.valueOf(secondCombo.getValue().getValue()));
							if(newDate.compareTo(firstTimePoint)>0 && newDate.compareTo(lastTimePoint)<0|| newDate.compareTo(firstTimePoint)==0 || newDate.compareTo(lastTimePoint)==0)
								slider.setValue((int)((newDate.getTime() - firstTimePoint.getTime())/1000), true);									
					}	
				});
				
		        timePointTimeField.getMinuteCombo().setWidth(55); 			
				// Same as the hour listener, but the selected minute is the changed part.
				timePointTimeField.getMinuteCombo().addListener(Events.Select, new Listener<FieldEvent>() {
					@Override
					public void handleEvent(FieldEvent be) {	
							Date newDate = timePointDateField.getValue();									
							newDate.setHours(timePointTimeField.getValue().getHour());
							newDate.setMinutes(Integer.valueOf(((SimpleComboValue<String>)be.getField().getValue()).getValue()));
							newDate.setSeconds(Integer.valueOf(secondCombo.getValue().getValue()));
							if(newDate.compareTo(firstTimePoint)>0 && newDate.compareTo(lastTimePoint)<0|| newDate.compareTo(firstTimePoint)==0 || newDate.compareTo(lastTimePoint)==0)
								slider.setValue((int)((newDate.getTime() - firstTimePoint.getTime())/1000), true);

					}	
				});
				pitComboContainer.add(timePointTimeField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

				LabelField separatorLabel = new LabelField();
				separatorLabel.setValue(":");
				separatorLabel.setWidth(5);
				pitComboContainer.add(separatorLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 0)));
				
				// Non-editable list of the seconds 0 to 59; TriggerAction.ALL shows the whole list
				// on each open rather than filtering by the current text.
				secondCombo = new BaseSimpleComboBox<String>();
				secondCombo.setEditable(false);
				secondCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
				
				String val;
				// With Utils.isMinutePrefix() true, 5 becomes "05"; otherwise it becomes "5".
				// Every setSimpleValue call on this combo uses the same rule so the value matches
				// an entry.
				for(int i=0;i<60;i++){
					if (Utils.isMinutePrefix())
						val = Utils.prefixZero(i,2);
					else
						val = new Integer(i).toString();					
					secondCombo.add(val);
				}	
				
				if (Utils.isMinutePrefix())
					secondCombo.setSimpleValue(Utils.prefixZero(0,2));
				else
					secondCombo.setSimpleValue("0");
				
				secondCombo.setWidth(55);			
				// Same as the hour listener, with the selected second as the changed part.
				secondCombo.addListener(Events.Select, new Listener<FieldEvent>() {
					@Override
					public void handleEvent(FieldEvent be) {	
						Date newDate = timePointDateField.getValue();		
						newDate.setHours(timePointTimeField.getValue().getHour());
						newDate.setMinutes(timePointTimeField.getValue().getMinutes());
						newDate.setSeconds(Integer.valueOf(((SimpleComboValue<String>)be.getField().getValue()).getValue()));
						if(newDate.compareTo(firstTimePoint)>0 && newDate.compareTo(lastTimePoint)<0|| newDate.compareTo(firstTimePoint)==0 || newDate.compareTo(lastTimePoint)==0)
							slider.setValue((int)((newDate.getTime() - firstTimePoint.getTime())/1000), true);									
					}	
				});
				pitComboContainer.add(secondCombo, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
				
				// Built only in 12-hour mode; in 24-hour mode amCombo stays null, so each use of
				// it is guarded by Utils.is24Hours().
				if(!Utils.is24Hours()){
					amCombo = new BaseSimpleComboBox<String>();
					amCombo.ensureDebugId("8A5DB004-AA5F-4c6b-91B1-D2A0EC738DFG");
					amCombo.setEditable(false);
					amCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
					amCombo.add(UIContext.Constants.scheduleStartTimeAM());
					amCombo.add(UIContext.Constants.scheduleStartTimePM());
					amCombo.setWidth(58);
					amCombo.setSimpleValue(UIContext.Constants.scheduleStartTimeAM());
					pitComboContainer.add(amCombo, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
					
					amCombo.addListener(Events.Select, new Listener<FieldEvent>() {
						@Override
						public void handleEvent(FieldEvent be) {	
							// Forwards the choice to the time field's hidden AM/PM combo so the
							// time field's value reflects it; the slider is not moved here.
							timePointTimeField.getAmCombo().setValue(((SimpleComboValue<String>)be.getField().getValue()));
						}
					});			
				}

				
				// One row with the min label, the slider, the max label and then the date and time
				// fields.
				HorizontalPanel panel = new HorizontalPanel();
				panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
				panel.setSpacing(4);
				panel.add(minLabel);
				panel.add(slider);
				panel.add(maxLabel);
				panel.add(pitComboContainer);
				
				td1 = new TableData();
				td1.setWidth("50px");			
				sqlPitContainer.add(panel, td1);
				
				/*
				 * Link for viewing transaction level restore details
				 */
				
				HorizontalPanel sqlTxnDetailPanel = new HorizontalPanel();
				sqlTxnDetailPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
				// An anchor with no href, styled to look like a link; no click handler is attached
				// in this class.
				txnLabel = new HTML("<a " +
						"style='color:blue; cursor:pointer;text-decoration:underline'> " +
						UIContext.Constants.sqlTxnWindowClick() + "</a> " +
								UIContext.Constants.sqlTxnWindowNote());
				txnLabel.getElement().getStyle().setMarginRight(3, Style.Unit.PX);
				sqlTxnDetailPanel.add(txnLabel);
				sqlTxnDetailPanel.setWidth("400px");
				
				td1 = new TableData();
				td1.setWidth("700px");
				td1.setColspan(2);
				sqlPitContainer.add(sqlTxnDetailPanel, td1);
				
				
				pitContainer = new HBoxLayoutContainer();
				pitContainer.add(sqlPitContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 20)));
				// Hidden at start, like the checkbox that controls it.
				pitContainer.setVisible(false);	
				misc.add(pitContainer, td);
				
				overwriteDB = new CheckBox();
				overwriteDB.ensureDebugId("92077315-FBE0-47a0-A67C-0B05CFE3B27C");
				overwriteDB.setBoxLabel(UIContext.Constants.sqlOverwriteMode());
				overwriteDB.setEnabled(true);
				overwriteDB.addStyleName("restoreWizardLeftSpacing");
				misc.add(overwriteDB, td);
				overwriteDB.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						overwriteDB.setValue(event.getValue());						
						buildValue();
					}			
				});
			

                // Overwrite warning; repaint never hides it.
                warning = new ExpNotificationSet();
                warning.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d7");
                warning.addInfo(UIContext.Constants.sqlOverwriteModeWarn());
                warning.updateNotificationPanel();
                warning.setVisible(true);
                VerticalLayoutContainer overwriteWarn = new VerticalLayoutContainer();
                overwriteWarn.setWidth("86%");
                overwriteWarn.add(warning, new VerticalLayoutContainer.VerticalLayoutData(0, 0, new Margins(6,
                        0, 50, 20)));
                misc.add(overwriteWarn, td);

			    restrictedAccess = new CheckBox();
				restrictedAccess.ensureDebugId("92077315-FBE0-47a0-A67C-0B05CFE3B27C");
				restrictedAccess.setBoxLabel(UIContext.Constants.sqlRestrictedMode());
				restrictedAccess.setEnabled(true);
				restrictedAccess.addStyleName("restoreWizardLeftSpacing");
				// Offset by 15 pixels, like restrictedModeNote below, so the restricted-access
				// option and its note sit apart from the overwrite block.
				restrictedAccess.setPosition(0, 15);
				misc.add(restrictedAccess, td);
				restrictedAccess.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						restrictedAccess.setValue(event.getValue());
						buildValue();
					}
				});

			
                warning1 = new ExpNotificationSet();
                warning1.ensureDebugId("1673da5f-20a2-4959-82ff-d92db4e951d5");
                warning1.addInfo(UIContext.Constants.sqlRestrictedModeWarn());
                warning1.updateNotificationPanel();
                warning1.setVisible(true);
                restrictedModeNote = new VerticalLayoutContainer();
                restrictedModeNote.setWidth("86%");
                restrictedModeNote
                        .add(warning1, new VerticalLayoutContainer.VerticalLayoutData(0, 0, new Margins(6, 0, 50, 20)));
                restrictedModeNote.setPosition(0, 15);
                misc.add(restrictedModeNote, td);
			
						
			buildValue();			
			
	}
	 
	/**
	 * Encodes the current controls into the three codes read by processOptions. For example,
	 * consistency checked without fail-on-error gives dbConsistencyVal 1, and overwrite plus
	 * restricted gives dbMiscVal 3. It also sets applyGlobal, so any user change makes
	 * processOptions update all sources.
	 */
	protected void buildValue(){
		applyGlobal = true;
		// The non-short-circuit & evaluates both radios; the result is 1 only when no-recovery is
		// on and recovery is off.
		recoveryStateVal = !recoveryMode.getValue() & noRecoveryMode.getValue() ? 1 : 0;
		// 2: check and fail restore on error, 1: check only, 0: no check
		if (afterRestore.getValue() && restoreFail.getValue())
			dbConsistencyVal = 2;
		else if(afterRestore.getValue() && !restoreFail.getValue())
			dbConsistencyVal = 1;
		else dbConsistencyVal = 0;
		
		// 3: restricted and overwrite, 2: restricted, 1: overwrite, 0: none
		if(overwriteDB.getValue() && restrictedAccess.getValue()) 
			dbMiscVal =  3;
		else if(!overwriteDB.getValue() && restrictedAccess.getValue())
			dbMiscVal =  2;
		else if(overwriteDB.getValue() && !restrictedAccess.getValue())
			dbMiscVal =  1;
		else
			dbMiscVal =  0; 			
	}

	@Override
	protected void setDefaultValue() {
		applyGlobal = false;
		if(!restoreWizardWindow.nextButton.isEnabled()){
			restoreWizardWindow.nextButton.setEnabled(true);
		}
	}

	@Override
	public int processOptions() { 
        List<GridTreeNode> restoreSources = RestoreContext.getRestoreRecvPointSources();
        for (GridTreeNode restoreSource : restoreSources) {
            if (applyGlobal || restoreSource.getDbLevel() == 0) {
                restoreSource.setDbConsistencyCheck(dbConsistencyVal);
                restoreSource.setMiscRestoreOptions(dbMiscVal);
                restoreSource.setRecoveryState(recoveryStateVal);
                if (masterDBname.equalsIgnoreCase(restoreSource.getName())) {
                    restoreSource.setRecoveryState(0);
                    restoreSource
                            .setMiscRestoreOptions(dbMiscVal != 0 && dbMiscVal != 2 ? 1 : 0);
                }
                
                if (modelDBName.equalsIgnoreCase(restoreSource.getName()) || msdbName.equalsIgnoreCase(restoreSource.getName())) {    
                    restoreSource.setRecoveryState(0);
                }
            }
        }

        RestoreContext.setRestoreRecvPointSources(restoreSources);
		return 0;
	}

	@Override
	public void repaint() {
		List<GridTreeNode> nodeList = RestoreContext.getRestoreRecvPointSources();
		if(nodeList != null){
			for(GridTreeNode item : nodeList) {
				if(item.getType() != null &&
						item.getType().intValue() == SQLDBRestoreOptionsPanel.SQLNodeType.WRITER.getValue())
				{
					isWriter = true;
					dbConsistency.setVisible(false);
					restrictedAccess.setVisible(false);
					warning1.displayNotificationPanel(false);
					misc.setHeight(100);
					
					// Unchecking, not just disabling, makes the following buildValue encode 0 for
					// consistency and drop the restricted bit.
					afterRestore.setEnabled(false);
					afterRestore.setValue(false);
					restoreFail.setEnabled(false);
					restoreFail.setValue(false);
					restrictedAccess.setEnabled(false);
					restrictedAccess.setValue(false);
					warning1.enableNotificationPanel(false);
					break;
				}
				else
				{
					isWriter = false;
					dbConsistency.setVisible(true);
					restrictedAccess.setVisible(true);							
					warning1.displayNotificationPanel(true);
					misc.setHeight(170);
					// Options are re-enabled only under recovery mode, matching the radio handler;
					// restoreFail stays as afterRestore's handler leaves it.
					if(recoveryMode.getValue())
					{
						afterRestore.setEnabled(true);						
						restrictedAccess.setEnabled(true);
						warning1.enableNotificationPanel(true);
					}
				}
			}
	        // Refreshes the codes after any clearing above; this also sets applyGlobal.
	        buildValue();
		}

	}

 	@Override
	public boolean validate(AsyncCallback<Boolean> callback) {			
		callback.onSuccess(true);
		return true;
	}
 	
 	/**
 	 * The argument is "None", in any case, to leave the picker unchanged, or an instant in the
 	 * pattern yyyy-MM-dd HH:mm:ss:SSS, with a colon before the milliseconds. The slider offset is
 	 * whole seconds after firstTimePoint, because integer division drops the milliseconds. The
 	 * date, time and seconds fields are also set directly here rather than through the slider
 	 * listener.
 	 */
 	public void setTimePoint(String selectedTimePointCombo){
 		DateTimeFormat fmt = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss:SSS");
		if(!selectedTimePointCombo.equalsIgnoreCase("None"))
		{	
			Date selectedTimePoint = fmt.parse(selectedTimePointCombo);
			slider.setValue((int) ((selectedTimePoint.getTime() - firstTimePoint.getTime())/1000));
			timePointDateField.setValue(selectedTimePoint);									
			timePointTimeField.setValue(new com.extjs.gxt.ui.client.widget.form.Time(selectedTimePoint));
			secondCombo.setSimpleValue(Utils.isMinutePrefix() ? Utils.prefixZero(selectedTimePoint.getSeconds(), 2) : String.valueOf(selectedTimePoint.getSeconds()));
			if(!Utils.is24Hours())
				amCombo.setSimpleValue(timePointTimeField.getAMPM() ==0 ? "AM" : "PM");		
		}
 	}
 	
    /**
     * Sets the checkbox as well as the controls, so callers outside the checkbox handler keep the
     * two in step. The hour and minute combos are switched separately from the time field, and
     * amCombo only exists in 12-hour mode.
     */
    public void setEnablePIT(Boolean value)
    {
    	pitRestoreCheckbox.setValue(value);
    	pitContainer.setEnabled(value);
    	slider.setEnabled(value);
    	timePointDateField.setEnabled(value);
    	timePointTimeField.setEnabled(value);
    	timePointTimeField.getHourCombo().setEnabled(value);
    	timePointTimeField.getMinuteCombo().setEnabled(value);
    	secondCombo.setEnabled(value);
    	if(!Utils.is24Hours())
    		amCombo.setEnabled(value);
    }

}
