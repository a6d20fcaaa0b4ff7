// Stand-in for the device services' task success listener.
package i6;

public interface SuccessListener<T> {

    void onSuccess(T result);
}
