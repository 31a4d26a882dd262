/*
 * Callback reporting a Section together with its new open state.
 */
package dixit.com.GuitarGigs.Guitar.adapters;

public interface SectionStateChangeListener {
    public void onSectionStateChanged(Section section, boolean isOpen);
}
