/*
 * Tests small helpers: moving entries of a list and of a Swing list model up or down, registering
 * an observer, and carrying values out of a method through holder objects.
 */
package core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;

class UtilTest {
	@Test
	void movesListEntries() {
		List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c"));
		// Trace: [a,b,c] becomes [b,a,c]; moving index 0 up then changes nothing, as the first
		// entry has nowhere to go.
		Lists.moveUp(list, 1);
		Lists.moveUp(list, 0);
		assertEquals(Arrays.asList("b", "a", "c"), list);
		Lists.moveDown(list, 0);
		Lists.moveDown(list, 2);
		assertEquals(Arrays.asList("a", "b", "c"), list);

		DefaultListModel<String> model = new DefaultListModel<>();
		model.addAll(Arrays.asList("a", "b", "c"));
		// Trace on the model: [a,b,c] becomes [a,c,b]; moving the last entry down changes nothing;
		// moving index 1 up gives [c,a,b]; moving index 0 up again changes nothing.
		Lists.moveDown(model, 1);
		Lists.moveDown(model, 2);
		Lists.moveUp(model, 1);
		Lists.moveUp(model, 0);
		assertEquals(Arrays.asList("c", "a", "b"), Arrays.asList(model.toArray()));
	}

	@Test
	void registersObservers() {
		Observable<Observer> observable = new Observable<>();
		Observer observer = new Observer() {};
		observable.addObserver(observer);
		assertSame(observer, observable.getObs().getFirst());
	}

	@Test
	void carriesValuesOut() {
		ByRef<String> text = new ByRef<>();
		IntByRef number = new IntByRef();
		DoubleByRef fraction = new DoubleByRef();
		fill(text, number, fraction);
		assertEquals("out", text.val);
		assertEquals(2, number.val);
		assertEquals(0.5, fraction.val);
	}

	/**
	 * Assigns through each holder's val field, which the caller then reads back.
	 */
	private static void fill(ByRef<String> text, IntByRef number, DoubleByRef fraction) {
		text.val = "out";
		number.val = 2;
		fraction.val = 0.5;
	}
}
