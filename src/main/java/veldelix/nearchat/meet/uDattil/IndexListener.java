/*
 * Callback interface that is told a new int index through onIndexChanged.
 */
package veldelix.nearchat.meet.uDattil;

public interface IndexListener {
    public void onIndexChanged (int index);
}
