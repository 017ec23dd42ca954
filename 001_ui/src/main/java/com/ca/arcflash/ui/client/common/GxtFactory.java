package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.Style.SelectionMode;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;

/**
 * Builds the GXT widgets that several screens share.
 */
public class GxtFactory {
	/** A grid in which one row at a time can be selected. */
	public static <M extends ModelData> Grid<M> createXSingleSelectGrid(ListStore<M> store, ColumnModel cm) {
		Grid<M> grid = new Grid<M>(store, cm);
		grid.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		return grid;
	}
}
