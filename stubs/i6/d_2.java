// Stand-in for the device services' task completion listener.
package i6;

public interface d_2<T> {

    void a(i_2<T> task);
}
