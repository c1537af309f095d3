/*
 * Contract with two hooks, reset and destroy, and no further members.
 */
package app.ad.api;

public interface AdLifecycle {

    void reset();

    void destroy();
}
