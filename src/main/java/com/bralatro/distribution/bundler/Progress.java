/*
 * Callback a bundler uses to report progress on a task and to poll whether the user cancelled it.
 */
package com.bralatro.distribution.bundler;

public interface Progress {
    public static final int UNKNOWN = -1;
    
    public void beginTask(String actionName, int maxWorkItems);
    public void endTask();
    public void subTask(String name);
    public void worked(int workItems);
    public boolean isCancelled();
    public void cancel();
}
