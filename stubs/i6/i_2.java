// Stand-in for the device services' task: complete with its result when made; listeners run on the main looper.
package i6;

import android.os.Handler;
import android.os.Looper;

public class i_2<T> {

    private final T result;
    private final Exception exception;

    // A successful task holds the result; a failed one holds the exception (result null).
    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    // Adds a listener for success.
    public i_2<T> e(final SuccessListener<T> listener) {
        if (o()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    // Adds a listener for failure.
    public i_2<T> c(final FailureListener listener) {
        if (!o()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }

    // Adds a listener for completion.
    public i_2<T> b(final d_2<T> listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(i_2.this);
            }
        });
        return this;
    }

    // Whether the task succeeded.
    public boolean o() {
        return exception == null;
    }

    // The result.
    public T k() {
        return result;
    }

    // The exception of a failed task, else null.
    public Exception j() {
        return exception;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
