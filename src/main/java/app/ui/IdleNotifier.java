/*
 * On its own thread, stamps the list's lastEventTime, then calls selectionMade on its listener.
 */
package app.ui;

final class IdleNotifier extends Thread {
	private SortedListPanel list;

	IdleNotifier(SortedListPanel list) {
		this.list = list;
	}

	public void run() {
		list.lastEventTime = System.currentTimeMillis();
		list.eventListener.selectionMade(list);
	}
}
