/*
 * Builds a modal window where the user picks which tables of one database to restore and may give
 * each a new name, then stores that choice in the restore job model. Each name from the detail
 * model gets a check box, a name label and a new-name text box, kept in maps keyed by name. The
 * left grid shows them 18 per page, and paging, search and sort all redraw it through
 * UpdateLeftTable. The move buttons copy rows into the right-hand maps and redraw the right grid
 * through UpdateRightTable, locking the left row while it stays selected. OK turns the right-hand
 * labels into DBTableDetails on the Oracle restore options; Cancel only hides the window.
 */
package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.model.RestoreDatabaseDetailModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.webservice.data.restore.DBTableDetails;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Cursor;
import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RestoreSelectDatabaseWindowsTable extends Window {
	/**
	 * Pages are 1-based; UpdateLeftTable computes end = page * 18, so page 1 covers list indices 0
	 * to 17.
	 */
	private static final int FIRST_PAGE = 1;
	private static final int ZERO = 0;
	private Button ok;
	HorizontalPanel innerPanel;
	HorizontalPanel nestedPanel;
	VerticalPanel leftPanel;
	VerticalPanel rightPanel;
	/**
	 * Names moved to the right grid, in the order they were moved; OK reads selectedLabelMap, not
	 * this list.
	 */
	private List<String> selectedTables;
	/**
	 * Emptied and refilled in full by UpdateRightTable on every move.
	 */
	private final FlexTable rightTable = new FlexTable();

	protected FlashImageBundle IconBundle = GWT.create(FlashImageBundle.class);
	protected Image searchImage = new Image();
	protected Image moveRight = new Image();
	protected Image moveLeft = new Image();
	protected Image moveAllLeft = new Image();
	protected Image moveAllRight = new Image();
	protected Image leftPagination = new Image();
	protected Image leftFPagination = new Image();
	protected Image rightPagination = new Image();
	protected Image rightFPagination = new Image();
	protected Image refresh = new Image();
	protected Image line1 = new Image();
	protected Image line2 = new Image();
	protected Image line3 = new Image();

	Label selectedTableCount;
	/**
	 * Current sort direction of the name header; it starts true, so the first header click sorts
	 * descending.
	 */
	boolean ascending = true;
	protected RestoreJobModel resModel;
	protected CheckBox selectAllLeftChkBox;
	/**
	 * Shared by every pager control, the search box and UpdateLeftTable, which reads it to pick
	 * the rows to show.
	 */
	private int pagenumber = FIRST_PAGE;
	/**
	 * pagerPanel sets this to the number of 18-row pages before any pager control can be clicked.
	 */
	int maxPage = 10;
	Label pageLabel;
	TextField pageTextNumber;
	/**
	 * A new name must be 1 to 30 characters, start with a letter and hold only letters, digits and
	 * underscores: "EMP_2" matches, "2EMP" and "EMP-OLD" do not. An empty box is never tested
	 * against it.
	 */
	final String pattern = "^[a-zA-Z][a-zA-Z_0-9]{0,29}$";
	CellTable<RestoreSelectDatabaseWindowTableDatabaseName> table;

	public RestoreSelectDatabaseWindowsTable(RestoreDatabaseDetailModel restoreTablesDetails, String dbName) {

		setResizable(false);
		setWidth(919);
		setHeight(641);
		setScrollMode(Style.Scroll.NONE);
		setModal(true);
		setHeadingHtml(UIContext.Constants.restoreTables());
		LayoutContainer windowContainer = new LayoutContainer();
		windowContainer.ensureDebugId("9d1f74c4-51ad-49d0-b93b-ef174db826ea");
		windowContainer.setStyleAttribute("background-color", "#FFFFFF");

		addButtons();

		// Must run before the panels are built: tableCountLabelSelectALL counts tableNames and
		// DisplayData makes one row per entry.
		loadDataGrid(restoreTablesDetails);

		// The left panel adds the table list before the pager, so DisplayData has filled checkMap
		// by the time pagerPanel counts its keys for the page total.
		add(OuterPanel(dbName));

		// Sets resModel and ensures oracleRestoreOptionModel exists.
		ensureOracleRestoreOptionModel();

	}

	/**
	 * updateTablesDataToRestoreModel repeats this check on the model it fetches, so OK works even
	 * if the option model is cleared meanwhile.
	 */
	private void ensureOracleRestoreOptionModel() {
		resModel = RestoreContext.getRestoreModel();
		if (resModel.oracleRestoreOptionModel == null) {
			resModel.oracleRestoreOptionModel = new OracleRestoreOptionModel();
		}

	}

	/*
	 * Widget for outer panel
	 */
	private Widget OuterPanel(String dbName) {
		innerPanel = new HorizontalPanel();
		innerPanel.setWidth(905);
		innerPanel.setHeight(568);
		innerPanel.setStyleAttribute("background-color", "#FFFFFF");
		innerPanel.setSpacing(10);
		innerPanel.add(InnerPanel(dbName));

		return innerPanel;
	}

	/*
	 * Inner panel widget
	 */
	private Widget InnerPanel(String dbName) {

		nestedPanel = new HorizontalPanel();
		nestedPanel.setWidth("885px");
		nestedPanel.setHeight("548px");
		nestedPanel.setSpacing(10);
		nestedPanel.setStyleAttribute("background-color", "#E6F2F5");
		// Built in display order. The move handlers from ButtonPanel use selectedTableCount, which
		// RightPanel creates, but they only run on a click, when all three panels exist.
		nestedPanel.add(LeftPanel(dbName));
		nestedPanel.add(ButtonPanel());
		nestedPanel.add(RightPanel());
		return nestedPanel;
	}

	private Widget LeftPanel(String dbName) {
		leftPanel = new VerticalPanel();
		leftPanel.setWidth("417px");
		leftPanel.setHeight("530px");
		leftPanel.add(DatabaseName(dbName));
		leftPanel.add(LeftTablesListPanel());
		leftPanel.add(pagerPanel());
		return leftPanel;
	}

	private Widget pagerPanel() {
		// checkMap is filled once by DisplayData and never gains or loses keys afterwards, so this
		// snapshot stays complete; it is in HashMap key order, not sorted.
		final ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
		pageTextNumber = new TextField();
		pageTextNumber.setValue(Integer.toString(pagenumber));
		pageTextNumber.setWidth("30px");
		pageTextNumber.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				try {
					// A non-numeric entry throws NumberFormatException and lands in the same catch
					// as an out-of-range number.
					int pagenum = Integer.parseInt(pageTextNumber.getValue());
					// Only pages 1 to maxPage are accepted; with 3 pages, entering 4 or 0 marks
					// the field invalid and leaves the grid unchanged.
					if (pagenum > maxPage || pagenum < FIRST_PAGE) {
						throw new Exception();
					}

					pagenumber = pagenum;
					// Redraws from the list captured when the pager was built; the status label is
					// not rewritten here.
					UpdateLeftTable(s, checkMap, LabelMap, textMap);
				} catch (Exception e) {
					pageTextNumber.markInvalid("max page count is "+maxPage);
				}

			}
		});

		// maxPage is the count divided by 18, rounded up: 40 names give 40 % 18 = 4, so 40 / 18 +
		// 1 = 3 pages; 36 names give exactly 2.
		if (s.size() % 18 == 0)
			maxPage = s.size() / 18;
		else
			maxPage = s.size() / 18 + 1;

		HorizontalPanel hp = new HorizontalPanel();
		hp.add(pageTextNumber);

		// Reads "displaying <page> - <maxPage> of <maxPage>"; every pager control rewrites it the
		// same way after moving.
		pageLabel = new Label(UIContext.Constants.displaying() + " " + Integer.toString(pagenumber) + " - " + maxPage
				+ " of " + maxPage);

		leftPagination = AbstractImagePrototype.create(IconBundle.left_arrow())
				.createImage();
		leftPagination.getElement().getStyle().setCursor(Cursor.POINTER);
		leftPagination.setWidth("15px");
		leftPagination.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Nothing happens on page 1, so the page never drops below FIRST_PAGE.
				if (pagenumber != FIRST_PAGE) {
					pagenumber -= 1;
					// The list is taken fresh from checkMap's key set, so the page is cut from all
					// names, not from search results or a sorted order.
					ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
					UpdateLeftTable(s, checkMap, LabelMap, textMap);
					pageLabel.setText(UIContext.Constants.displaying() + " " + Integer.toString(pagenumber) + " - "
							+ maxPage + " of " + maxPage);
					pageTextNumber.setValue(Integer.toString(pagenumber));
				}

			}
		});
		

		leftFPagination = AbstractImagePrototype.create(IconBundle.left_f_arrow())
				.createImage();
		leftFPagination.getElement().getStyle().setCursor(Cursor.POINTER);

		leftFPagination.setWidth("15px");
		leftFPagination.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Jumps to page 1 and redraws it from the unsorted key list.
				pagenumber = FIRST_PAGE;
				ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
				UpdateLeftTable(s, checkMap, LabelMap, textMap);
				pageLabel.setText(UIContext.Constants.displaying() + " " + Integer.toString(pagenumber) + " - " + maxPage
						+ " of " + maxPage);
				pageTextNumber.setValue(Integer.toString(pagenumber));

			}

		});

		rightPagination = AbstractImagePrototype.create(IconBundle.right_arrow())
				.createImage();
		rightPagination.getElement().getStyle().setCursor(Cursor.POINTER);
		rightPagination.setWidth("15px");
		rightPagination.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Stops at maxPage; with 40 names, a click on page 3 does nothing.
				if (pagenumber != maxPage) {
					pagenumber += 1;
					ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
					UpdateLeftTable(s, checkMap, LabelMap, textMap);
					pageLabel.setText(UIContext.Constants.displaying() + " " + Integer.toString(pagenumber) + " - "
							+ maxPage + " of " + maxPage);
					pageTextNumber.setValue(Integer.toString(pagenumber));
				}
			}

		});

		rightFPagination = AbstractImagePrototype.create(IconBundle.right_f_arrow())
				.createImage();
		rightFPagination.getElement().getStyle().setCursor(Cursor.POINTER);

		rightFPagination.setWidth("15px");

		rightFPagination.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// With 40 names the last page is 3, covering indices 36 to 53, of which only 36 to
				// 39 exist and get drawn.
				pagenumber = maxPage;
				ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
				UpdateLeftTable(s, checkMap, LabelMap, textMap);
				pageLabel.setText(UIContext.Constants.displaying() + " " + Integer.toString(pagenumber) + " - " + maxPage
						+ " of " + maxPage);
				pageTextNumber.setValue(Integer.toString(pagenumber));

			}

		});

		refresh = AbstractImagePrototype.create(IconBundle.refresh())
				.createImage();
		refresh.getElement().getStyle().setCursor(Cursor.POINTER);
		refresh.setWidth("15px");
		refresh.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Returns to page 1 with the full list; the search box keeps whatever text it
				// holds.
				pagenumber = FIRST_PAGE;
				ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
				UpdateLeftTable(s, checkMap, LabelMap, textMap);
				pageLabel.setText(UIContext.Constants.displaying() + " " + Integer.toString(pagenumber) + " - " + maxPage
						+ " of " + maxPage);
				pageTextNumber.setValue(Integer.toString(pagenumber));

			}

		});

		line1 = AbstractImagePrototype.create(IconBundle.line()).createImage();
		line2 = AbstractImagePrototype.create(IconBundle.line()).createImage();
		line3 = AbstractImagePrototype.create(IconBundle.line()).createImage();
		line1.setWidth("15px");
		line2.setWidth("15px");
		line3.setWidth("15px");

		// One row of twelve cells: first, previous, divider, page caption, page input, "of N",
		// divider, next, last, divider, refresh and status label. "of N" is fixed when the row is
		// built.
		FlexTable flextable = new FlexTable();
		flextable.setWidth("420px");
		flextable.setWidget(0, 0, leftFPagination);
		flextable.setWidget(0, 1, leftPagination);
		flextable.setWidget(0, 2, line1);
		flextable.setWidget(0, 3, new Label(UIContext.Constants.page() + ""));
		flextable.setWidget(0, 4, hp);
		flextable.setWidget(0, 5, new Label("of " + maxPage));
		flextable.setWidget(0, 6, line2);
		flextable.setWidget(0, 7, rightPagination);
		flextable.setWidget(0, 8, rightFPagination);
		flextable.setWidget(0, 9, line3);
		flextable.setWidget(0, 10, refresh);
		flextable.setWidget(0, 11, pageLabel);
		HorizontalPanel pagerpanel = new HorizontalPanel();
		pagerpanel.setStyleAttribute("padding-top", "6px");
		pagerpanel.add(flextable);

		return pagerpanel;
	}

	private Widget LeftTablesListPanel() {

		VerticalPanel tableListPanel = new VerticalPanel();
		tableListPanel.setWidth("417px");
		tableListPanel.setHeight("455px");
		tableListPanel.setStyleAttribute("background-color", "white");

		tableListPanel.add(tableCountLabelSelectALL());
		tableListPanel.add(HeaderPanel());
		tableListPanel.add(DisplayData());
		tableListPanel.setBorders(true);
		return tableListPanel;

	}

	private Widget DatabaseName(String databaseName) {
		HorizontalPanel databaseNameHorizontalPanel = new HorizontalPanel();
		databaseNameHorizontalPanel.setWidth(475);
		databaseNameHorizontalPanel.setHeight(25);
		databaseNameHorizontalPanel.setSpacing(5);
		Label databaseNameLabel = new Label(databaseName);
		databaseNameLabel.getElement().getStyle()
				.setFontSize(12, Unit.PX);
		databaseNameLabel.getElement().getStyle()
				.setFontWeight(FontWeight.BOLDER);
		databaseNameHorizontalPanel.add(databaseNameLabel);

		databaseNameHorizontalPanel.setStyleAttribute("background-color", "#E6F2F5");
		return databaseNameHorizontalPanel;
	}

	private Widget tableCountLabelSelectALL() {
		HorizontalPanel tableCountPanel = new HorizontalPanel();
		tableCountPanel.setSpacing(7);
		tableCountPanel.setWidth("417px");
		tableCountPanel.setHeight("40px");
		tableCountPanel.setStyleAttribute("background-color", "#f9fcfd");
		HorizontalPanel availableTablesPanel = new HorizontalPanel();
		availableTablesPanel.setHeight(25);
		availableTablesPanel.setWidth(185);
		availableTablesPanel.setSpacing(5);
		Label tableCountLabel = new Label();
		// Counts tableNames, so a name listed twice in the detail model is counted twice here.
		int tableCount = tableNames.size();
		tableCountLabel.setText(UIContext.Constants.restoreAvailableTables() + " (" + Integer.toString(tableCount) + ")");
		tableCountLabel.getElement().getStyle()
				.setFontSize(12, Unit.PX);
		availableTablesPanel.add(tableCountLabel);

		HorizontalPanel searchPanel = new HorizontalPanel();
		final TextBox searchText = new TextBox();
		searchText.ensureDebugId("1154ab74-abee-4a60-8159-439da6850163");
		searchText.getElement().setPropertyString("placeholder", UIContext.Constants.restoreSearchTables());
		searchText.setSize("180px", "23px");
		// A DOM change event fires when the edited text is committed, such as on losing focus, not
		// on each keystroke.
		searchText.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				String value = searchText.getValue();
				ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
				ArrayList<String> searchList = new ArrayList<String>();
				if (!value.isEmpty()) {
					for (String val : s) {
						// Case-insensitive substring match: "emp" matches both "EMP" and
						// "DEPT_EMP".
						if (val.toLowerCase().contains(value.toLowerCase())) {
							searchList.add(val);
						}

					}
					// The matches are shown from their first page.
					pagenumber = FIRST_PAGE;
					pageLabel.setText(UIContext.Constants.displaying() + " " + Integer.toString(pagenumber) + " - " + maxPage
							+ " of " + maxPage);
					pageTextNumber.setValue(Integer.toString(pagenumber));
					UpdateLeftTable(searchList, checkMap, LabelMap, textMap);
				} else {
					// Clearing the box shows every name sorted ascending, on whatever page number
					// was current.
					Collections.sort(s);
					UpdateLeftTable(s, checkMap, LabelMap, textMap);
				}
			}
		});

		searchImage = AbstractImagePrototype.create(IconBundle.search())
				.createImage();

		searchPanel.add(searchText);
		searchPanel.add(searchImage);

		tableCountPanel.add(availableTablesPanel);
		tableCountPanel.add(searchPanel);

		return tableCountPanel;
	}

	private Widget HeaderPanel() {

		HorizontalPanel hp = new HorizontalPanel();
		hp.setBorders(true);
		hp.setSize(417, 40);
		hp.setSpacing(7);
		hp.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
		hp.setStyleAttribute("background-color", "#C4DCEC");

		Label tableNameLabel = new Label();
		tableNameLabel.getElement().getStyle()
				.setFontSize(12, Unit.PX);

		tableNameLabel.getElement().getStyle()
				.setFontWeight(com.google.gwt.dom.client.Style.FontWeight.BOLD);
		tableNameLabel.getElement().getStyle()
				.setCursor(com.google.gwt.dom.client.Style.Cursor.POINTER);
		tableNameLabel.setText(UIContext.Constants.restoreTableName());
		tableNameLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Toggle the sort order of the table names
				ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
				// Flips the flag and sorts in the new direction, so successive clicks alternate
				// descending and ascending.
				if (ascending) {
					ascending = false;
					Collections.sort(s, Collections.reverseOrder());
				} else {
					ascending = true;
					Collections.sort(s);
				}
				// Sorts the full name list, so any search filter is dropped; the page number is
				// kept.
				UpdateLeftTable(s,checkMap, LabelMap, textMap);
			}
		});
		tableNameLabel.setWidth("200PX");

		Label newTableNameLabel = new Label();
		newTableNameLabel.getElement().getStyle()
				.setFontSize(12, Unit.PX);
		newTableNameLabel.getElement().getStyle()
				.setFontWeight(com.google.gwt.dom.client.Style.FontWeight.BOLD);
		newTableNameLabel.setText(UIContext.Constants.restoreNewTableName());

		HorizontalPanel blankPanel = new HorizontalPanel();
		blankPanel.setStyleAttribute("padding-left", "2px");
		selectAllLeftChkBox = new CheckBox();
		selectAllLeftChkBox.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Sets every row, including rows on other pages. setValue fires no click event, so
				// the per-row handlers do not run and the new-name boxes keep their enabled state.
				for (CheckBox chkBox : checkMap.values()) {
					chkBox.setValue(selectAllLeftChkBox.getValue());
				}

			}
		});
		blankPanel.setWidth(18);
		blankPanel.setBorders(true);
		blankPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		blankPanel.add(selectAllLeftChkBox);

		hp.add(blankPanel);
		hp.add(tableNameLabel);
		hp.add(newTableNameLabel);
		return hp;
	}

	private Widget RightPanel() {
		rightPanel = new VerticalPanel();
		rightPanel.setWidth("380px");
		rightPanel.setHeight("530px");

		HorizontalPanel righthp = new HorizontalPanel();
		righthp.setWidth(380);
		righthp.setHeight(25);
		rightPanel.add(righthp);

		VerticalPanel vp = new VerticalPanel();
		vp.setHeight(420);
		vp.setWidth(380);
		vp.setSpacing(5);
		vp.setScrollMode(Style.Scroll.AUTO);
		vp.setBorders(true);
		vp.setStyleAttribute("background-color", "#f9fcfd");
		rightTable.setCellSpacing(5);
		vp.add(rightTable);
		rightPanel.add(RightPanelTableCount());
		rightPanel.add(vp);
		Label noteLabelTables = new Label(UIContext.Constants.tableNote());
		noteLabelTables.getElement().getStyle()
				.setFontSize(12, Unit.PX);
		rightPanel.add(noteLabelTables);

		return rightPanel;
	}

	private Widget RightPanelTableCount() {
		HorizontalPanel hp = new HorizontalPanel();
		hp.setStyleAttribute("background-color", "#f9fcfd");
		hp.setBorders(true);
		hp.setSpacing(5);
		hp.setWidth(380);
		hp.setHeight(30);

		HorizontalPanel hp1 = new HorizontalPanel();
		hp1.setWidth(150);
		hp1.setSpacing(3);
		com.google.gwt.user.client.ui.HorizontalPanel hp2 = new com.google.gwt.user.client.ui.HorizontalPanel();
		hp2.setWidth("140PX");
		selectedTableCount = new Label();
		// Starts at zero; every move handler rewrites it with the size of selectedLabelMap.
		selectedTableCount.setText(UIContext.Constants.restoreSelectedTables() + "(0)");
		selectedTableCount.getElement().getStyle()
				.setColor("blue");
		selectedTableCount.getElement().getStyle()
				.setFontSize(12, Unit.PX);

		hp1.add(selectedTableCount);

		hp.add(hp1);
		hp.add(hp2);
		return hp;
	}

	/**
	 * Filled by loadDataGrid in the detail model's order. The maps below are keyed by name, so a
	 * repeated name keeps only the widgets made last.
	 */
	List<RestoreSelectDatabaseWindowTableDatabaseName> tableNames = new ArrayList<RestoreSelectDatabaseWindowTableDatabaseName>();

	public void loadDataGrid(RestoreDatabaseDetailModel restoreTablesDetails) {

		for (String tablesName : restoreTablesDetails.getTablesList()) {
			tableNames.add(new RestoreSelectDatabaseWindowTableDatabaseName(tablesName));
		}
	}

	// Widgets of the available (left) and selected (right) tables, keyed by table name
	Map<String, CheckBox> checkMap = new HashMap<String, CheckBox>();
	HashMap<String, CheckBox> selectedCheckMap = new HashMap<String, CheckBox>();
	Map<String, TextBox> textMap = new HashMap<String, TextBox>();
	/**
	 * Right-hand labels whose text carries any new name as "name (newName)"; OK parses the new
	 * names back from this text.
	 */
	Map<String, Label> selectedLabelMap = new HashMap<String, Label>();
	Map<String, Label> LabelMap = new HashMap<String, Label>();

	private Widget DisplayData() {
		FlexTable t = new FlexTable();
		int row = 0;
		t.setCellSpacing(5);
		for (int i = 0; i < tableNames.size(); i++) {
			final String tableName = tableNames.get(i).getName();

			final TextBox text = new TextBox();
			text.setName(tableName);
			text.setTitle(tableName);
			text.getElement().setPropertyString("placeholder",
					UIContext.Constants.restoreAssignNewTableName());
			text.setWidth("140px");
			// The new-name box stays disabled until its row is checked, and the row's click
			// handler toggles it.
			text.setEnabled(false);
			text.getElement().getStyle()
					.setFontSize(12, Unit.PX);
			textMap.put(tableName, text);

			final Label nameLabel = new Label(tableName);
			nameLabel.setWordWrap(true);
			nameLabel.setTitle(tableName);
			nameLabel.setWidth("220px");
			nameLabel.setStyleName("label-wrap");
			nameLabel.getElement().getStyle()
					.setFontSize(12, Unit.PX);
			LabelMap.put(tableName, nameLabel);

			final CheckBox checkBox = new CheckBox();
			checkBox.setName(tableName);
			checkBox.setTitle(tableName);
			checkBox.setStyleName("check-space");
			checkBox.getElement().getStyle()
					.setFontSize(12, Unit.PX);
			checkBox.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// Checking enables the row's new-name box; unchecking disables it and also
					// clears the select-all box, since not every row is now checked.
					if (checkBox.getValue()) {
						textMap.get(tableName).setEnabled(true);
					} else if (!checkBox.getValue()) {
						textMap.get(tableName).setEnabled(false);
						selectAllLeftChkBox.setValue(false);
					}
				}
			});

			checkMap.put(tableName, checkBox);
		}

		row = 0;
		for (Iterator<String> iterator = checkMap.keySet().iterator(); iterator.hasNext();) {
			final String tname = iterator.next();
			t.setWidget(row, 0, checkMap.get(tname));
			t.setWidget(row, 1, LabelMap.get(tname));
			t.setWidget(row, 2, textMap.get(tname));
			row++;
		}

		VerticalPanel vp = new VerticalPanel();
		vp.setScrollMode(Style.Scroll.AUTO);
		vp.setStyleAttribute("background-color", "#f9fcfd");
		vp.setSpacing(8);

		// First render: page 1 of the names in HashMap key order.
		ArrayList<String> s = new ArrayList<String>(checkMap.keySet());
		UpdateLeftTable(s,checkMap, LabelMap, textMap);
		vp.add(leftTable);
		vp.setHeight(382);

		return vp;

	}

	/**
	 * Holds only the current page. Its widgets are the shared ones from the maps, so check marks
	 * and typed names survive paging, sorting and searching.
	 */
	FlexTable leftTable = new FlexTable();

	/*
	 * Shows the current page (18 rows) of the given table names in the left table
	 */
	private void UpdateLeftTable(ArrayList<String> s, Map<String, CheckBox> mapCheck,
			Map<String, Label> mapLabel, Map<String, TextBox> mapText) {
		int row1 = 0;
		// clear() takes out the widgets of the previous page, so a short page shows no leftovers.
		leftTable.clear();
		int end = pagenumber * 18;
		// For page 2, end = 36 and start = 18, so indices 18 to 35 are shown.
		int start = end - 18;

		for (int i = start; i < end; i++) {
			// Indices past the end of the list throw and are skipped, so a short last page or
			// search result just fills fewer rows.
			try {
				String key = s.get(i);

				leftTable.setWidget(row1, 0, mapCheck.get(key));
				leftTable.setWidget(row1, 1, mapLabel.get(key));
				leftTable.setWidget(row1, 2, mapText.get(key));
				row1++;
			} catch (IndexOutOfBoundsException e) {

			}
		}
		
	}

	/*
	 * Rebuilds the right table from the selected tables
	 */
	private void UpdateRightTable(Map<String, CheckBox> selectedCheckMap, Map<String, Label> selectedLabelMap) {

		int lastRowCount = 0;
		// With nothing selected the grid is only emptied.
		if (selectedCheckMap.size() == 0) {
			rightTable.removeAllRows();
		} else {
			// Rows are written from row 0 in HashMap key order, not in the order the tables were
			// moved, after the rows of tables moved back are gone.
			rightTable.removeAllRows();
			for (String tName : selectedCheckMap.keySet()) {
				rightTable.setWidget(lastRowCount, 0, selectedCheckMap.get(tName));
				rightTable.setWidget(lastRowCount, 1, selectedLabelMap.get(tName));
				lastRowCount++;
			}
		}
	}

	public void enableButtons(boolean value, boolean isfullrestore) {
		// true shows all four move images and false hides them.
		moveRight.setVisible(value);
		moveLeft.setVisible(value);
		moveAllLeft.setVisible(value);
		moveAllRight.setVisible(value);

	}

	/*
	 * Panel with the buttons moving tables between the left and right tables
	 */

	private Widget ButtonPanel() {
		// Rebuilt each time the panel is built; moveRight and moveLeft keep it in step with
		// selectedCheckMap.
		selectedTables = new ArrayList<String>();
		com.google.gwt.user.client.ui.VerticalPanel Middlevp = new com.google.gwt.user.client.ui.VerticalPanel();
		VerticalPanel vp = new VerticalPanel();
		vp.setSpacing(15);

		moveRight = AbstractImagePrototype.create(IconBundle.move_right())
				.createImage();
		moveRight.getElement().getStyle().setCursor(Cursor.POINTER);
		moveRight.setWidth("20px");
		moveRight.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Move from left table to right table
				ArrayList<String> name = new ArrayList<String>(checkMap.keySet());
				// Sorting fixes the order in which names are added to selectedTables; the right
				// grid is drawn in HashMap order regardless.
				Collections.sort(name);
				selectAllLeftChkBox.setEnabled(true);
				for (String tName : name) {
					// A row whose new name fails the pattern is skipped without a message and
					// stays checked on the left; "1EMP" is skipped, an empty box is not.
					if (!textMap.get(tName).getValue().isEmpty()) {
						if (!textMap.get(tName).getValue().matches(pattern)) {
							continue;
						}
					}
					int lastRowCount = rightTable.getRowCount();
					// Only checked rows move, and the containsKey test stops a second click from
					// adding a row that is already on the right.
					if (checkMap.get(tName).getValue()) {
						if (!selectedCheckMap.containsKey(tName)) {

							// Locks the left row so its check mark and new name cannot change
							// while it is selected; moveLeft unlocks it.
							checkMap.get(tName).setEnabled(false);
							textMap.get(tName).setEnabled(false);
							selectedTables.add(tName);
							lastRowCount++;
							// The right side gets its own check box, unchecked, which marks rows
							// for moveLeft.
							CheckBox check = new CheckBox();
							check.setStyleName("check-space");
							check.getElement().getStyle()
									.setFontSize(12, Unit.PX);
							check.setTitle(tName);
							check.setName(tName);
							selectedCheckMap.put(tName, check);
							Label tableName = new Label();
							tableName.setText(tName);
							tableName.getElement().getStyle()
									.setFontSize(12, Unit.PX);
							// Table EMP renamed to EMP_OLD shows "EMP (EMP_OLD)"; without a new
							// name the label is just "EMP".
							if (!textMap.get(tName).getValue().equals("")) {
								tableName.setText(tName +" (" + textMap.get(tName).getValue() + ")");
							}
							
							selectedLabelMap.put(tName, tableName);
							selectedTableCount.setText(UIContext.Constants.restoreSelectedTables() + "("
									+ Integer.toString(selectedLabelMap.size()) + ")");
						}
					}
					// Runs once per name, moved or not, and each call rebuilds the whole right
					// grid.
					UpdateRightTable(selectedCheckMap, selectedLabelMap);
				}
			}
		});

		moveLeft = AbstractImagePrototype.create(IconBundle.move_left())
				.createImage();
		moveLeft.getElement().getStyle()
				.setCursor(Cursor.POINTER);
		moveLeft.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Move from right table to left table
				ArrayList<String> selectedKeys = new ArrayList<String>(selectedCheckMap.keySet());

				for (String name : selectedKeys) {
					// Only rows checked on the right go back. Their left check box stays checked
					// and its text box is re-enabled with the new name typed earlier.
					if (selectedCheckMap.get(name).getValue()) {
						selectedLabelMap.remove(name);
						selectedCheckMap.remove(name);

						checkMap.get(name).setEnabled(true);
						textMap.get(name).setEnabled(true);
						selectedTables.remove(name);
					}
				}
				selectedTableCount.setText("Selected Tables(" + Integer.toString(selectedLabelMap.size()) + ")");

				UpdateRightTable(selectedCheckMap, selectedLabelMap);
			}
		});

		moveAllLeft = AbstractImagePrototype.create(IconBundle.move_all_left())
				.createImage();
		moveAllLeft.getElement().getStyle()
				.setCursor(Cursor.POINTER);
		moveAllLeft.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Move from right table to left table
				selectedTables.clear();
				selectedCheckMap.clear();
				selectedLabelMap.clear();

				// Set Old Table View
				for (String tName : checkMap.keySet()) {
					checkMap.get(tName).setEnabled(true);
					textMap.get(tName).setEnabled(true);
				}
				selectAllLeftChkBox.setEnabled(true);

				selectedTableCount.setText(UIContext.Constants.restoreSelectedTables() + "("
						+ Integer.toString(selectedLabelMap.size()) + ")");

				UpdateRightTable(selectedCheckMap, selectedLabelMap);
			}
		});

		moveAllRight = AbstractImagePrototype.create(IconBundle.move_all_right())
				.createImage();
		moveAllRight.getElement().getStyle().setCursor(Cursor.POINTER);
		moveAllRight.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Delegates so the same move is reachable from code through the public method.
				moveAllToRight();
			}
		});

		Middlevp.setHeight("530PX");
		Middlevp.setWidth("20PX");
		Middlevp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		vp.setStyleAttribute("background-color", "#E6F2F5");
		vp.add(moveRight);
		vp.add(moveAllRight);
		vp.add(moveAllLeft);
		vp.add(moveLeft);
		Middlevp.add(vp);

		return Middlevp;
	}

	/**
	 * Moves every row whose new name is empty or valid, whether or not it was checked, and checks
	 * it on the left so it shows as checked when moved back.
	 */
	public void moveAllToRight() {
		// Move from left table to right table
		ArrayList<String> name = new ArrayList<String>(checkMap.keySet());
		Collections.sort(name);
		for (String tName : name) {
			// Same name test as the single move: a row with an invalid new name stays on the left,
			// unchecked if it was.
			if (!textMap.get(tName).getValue().isEmpty()) {
				if (!textMap.get(tName).getValue().matches(pattern)) {
					continue;
				}
			}
			int lastRowCount = rightTable.getRowCount();
			if (!selectedCheckMap.containsKey(tName)) {
				checkMap.get(tName).setEnabled(false);
				checkMap.get(tName).setValue(true);
				textMap.get(tName).setEnabled(false);
				selectedTables.add(tName);
				lastRowCount++;

				CheckBox check = new CheckBox();
				check.getElement().getStyle().setFontSize(12, Unit.PX);
				check.setTitle(tName);
				check.setName(tName);
				selectedCheckMap.put(tName, check);
				Label tableName = new Label(tName);
				tableName.getElement().getStyle().setFontSize(12, Unit.PX);
				if (!textMap.get(tName).getValue().equals("")) {
					tableName.setText(tName + " (" + textMap.get(tName).getValue() + ")");
				}
				selectedLabelMap.put(tName, tableName);

				selectedTableCount.setText("Selected Tables(" + Integer.toString(selectedLabelMap.size()) + ")");
			}

			// Runs for each row that passes the name test, so select-all is disabled unless every
			// row was skipped.
			selectAllLeftChkBox.setEnabled(false);
		}
		// One redraw after the loop, unlike the single move, which redraws per name.
		UpdateRightTable(selectedCheckMap, selectedLabelMap);
	}

	/*
	 * add the ok and cancel buttons to window
	 */

	private void addButtons() {

		ok = new Button(UIContext.Constants.okButton());
		ok.setMinWidth(80);
		ok.setAutoWidth(true);
		ok.setItemId("ok");
		ok.ensureDebugId("5b2cc1bd-389f-4b6c-a3ee-a0a6e8581cf0");
		ok.addListener(Events.Select, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// The selection, and whether it holds every table, is written to the model before
				// the window closes. Cancel closes without writing, so the model keeps what it held.
				updateTablesDataToRestoreModel();
				// The pressing button is handed to hide, so the window's hide event can tell OK
				// from Cancel.
				hide(ok);
			}
		});
		getButtonBar().add(ok);

		final Button cancel = new Button(UIContext.Constants.cancel());
		cancel.setMinWidth(80);
		cancel.setAutoWidth(true);
		cancel.setItemId("cancel");
		cancel.ensureDebugId("d7fc84d7-7c64-4266-bd00-c2b95643d078");
		cancel.addListener(Events.Select, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				hide(cancel);
			}
		});
		getButtonBar().add(cancel);
	}

	/*
	 * updates the select tables to the restore model
	 */
	private void updateTablesDataToRestoreModel() {
		// A new list is built on every OK, replacing whatever list the model held before.
		List<DBTableDetails> tablesList = new ArrayList<DBTableDetails>();
		// This local copy shadows the resModel field and is fetched again from RestoreContext.
		RestoreJobModel resModel = RestoreContext.getRestoreModel();
		if (resModel.oracleRestoreOptionModel == null) {
			resModel.oracleRestoreOptionModel = new OracleRestoreOptionModel();
		}
		// Entries come in HashMap order, so the stored list is not sorted and not in move order.
		for (Entry<String, Label> entry : selectedLabelMap.entrySet()) {
			DBTableDetails tablesDetails = new DBTableDetails();
			final String tableName = entry.getKey();
			tablesDetails.setTableName(tableName);
			// The new name is read back from the label text "name (newName)" by dropping the
			// leading table name, removing parentheses and the space before them. The pattern
			// allows no parentheses in a new name, so only the wrapping pair is removed.
			String newTableName = entry.getValue().getText().substring(tableName.length()).replace("(", "").replace(")", "").trim();
			// For key "EMP" and label "EMP (EMP_OLD)", substring(3) gives " (EMP_OLD)", and
			// removing the parentheses and trimming leaves "EMP_OLD"; for label "EMP" the new name
			// is the empty string.
			tablesDetails.setNewTableNamel(newTableName);
			tablesList.add(tablesDetails);
		}
		resModel.oracleRestoreOptionModel.setTablesList(tablesList);
		// True when the count of selected rows equals the count of left rows: 5 of 5 gives true, 4
		// of 5 false, and a database with no tables gives 0 == 0, true.
		resModel.oracleRestoreOptionModel.setSelectAllTablesName(selectedLabelMap.size() == checkMap.size());
		
	}

	

	/**
	 * Same steps as the move-all-left image handler, for callers outside the click path. The right
	 * grid ends empty; left rows are unlocked but keep their check marks and new names.
	 */
	protected void moveAllLeft() 
	{
		selectedTables.clear();
		selectedCheckMap.clear();
		selectedLabelMap.clear();

		// Set Old Table View
		for (String tName : checkMap.keySet()) {
			checkMap.get(tName).setEnabled(true);
			textMap.get(tName).setEnabled(true);
		}
		selectAllLeftChkBox.setEnabled(true);

		selectedTableCount.setText(UIContext.Constants.restoreSelectedTables() + "("
				+ Integer.toString(selectedLabelMap.size()) + ")");

		UpdateRightTable(selectedCheckMap, selectedLabelMap);
	}

}
