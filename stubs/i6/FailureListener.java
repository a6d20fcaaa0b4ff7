// Stand-in for the device services' task failure listener.
package i6;

public interface FailureListener {

    void onFailure(Exception e);
}
