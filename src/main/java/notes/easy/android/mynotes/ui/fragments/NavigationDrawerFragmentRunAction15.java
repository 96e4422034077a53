/*
 * Wraps a NavigationUpdatedEvent in a Runnable so that, when run, the event is handed to the
 * static NavigationDrawerFragment.handleEvent15; no fragment is kept.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.async.bus.NavigationUpdatedEvent;

class NavigationDrawerFragmentRunAction15 implements Runnable {

    private final NavigationUpdatedEvent event;

    public NavigationDrawerFragmentRunAction15(NavigationUpdatedEvent event) {

        this.event = event;
    }

    @Override
    public void run() {

        NavigationDrawerFragment.handleEvent15(event);
    }
}
