/*
 * Keeps observers in registration order, which callers add to and read back directly.
 */
package core.util;

import java.util.LinkedList;

public class Observable<T extends Observer> {
	public LinkedList<T> getObs() {
		return obs;
	}
	
	protected LinkedList<T> obs = new LinkedList<>();
	
	public void addObserver(T obs) {
		this.obs.add(obs);
	}
	
}
