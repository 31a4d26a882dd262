/*
 * A named grid group whose items show while isExpanded, which starts true.
 */
package dixit.com.GuitarGigs.Guitar.adapters;

public class Section {

    private final String name;
    public boolean isExpanded = true;

    public Section(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
