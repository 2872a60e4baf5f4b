/*
 * Moves one element a single place up or down by swapping it with its neighbor, for plain lists
 * and Swing list models alike.
 */
package core.util;

import java.util.List;

import javax.swing.DefaultListModel;

public class Lists {

	public static <E> void moveUp(List<E> list, int index) {
		// Index 0 has no upper neighbor, so the call does nothing.
		if (index > 0) {
			move(list, index, -1);
		}
	}
	
	public static <E> void moveUp(DefaultListModel<E> list, int index) {
		if (index > 0) {
			move(list, index, -1);
		}
	}
	
	public static <E> void moveDown(List<E> list, int index) {
		// The last element has no lower neighbor, so for size 3 an index of 2 is skipped.
		if (index < list.size() - 1) {
			move(list, index, 1);
		}
	}
	
	public static <E> void moveDown(DefaultListModel<E> list, int index) {
		if (index < list.size() - 1) {
			move(list, index, 1);
		}
	}
	
	private static <E> void move(List<E> list, int index, int direction) {
		// Swaps slots index and index+direction; for index 2 and direction -1, slots 1 and 2 trade
		// places.
		E elem = list.get(index + direction);
		list.set(index + direction, list.get(index));
		list.set(index, elem);
	}
	
	private static <E> void move(DefaultListModel<E> list, int index, int direction) {
		E elem = list.getElementAt(index + direction);
		list.setElementAt(list.getElementAt(index), index + direction);
		list.set(index, elem);
	}
}
