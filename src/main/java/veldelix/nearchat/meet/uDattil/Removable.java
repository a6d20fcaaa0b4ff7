/*
 * Callback interface that asks the implementer to remove the entry at an int position.
 */
package veldelix.nearchat.meet.uDattil;

public interface Removable {
    public void remove (int pos);
}
