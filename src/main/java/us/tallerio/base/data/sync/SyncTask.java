/*
 * Unit of sync work; SyncScheduler keeps at most one task per tag(), and the jobs call sync().
 */
package us.tallerio.base.data.sync;

public interface SyncTask {

	String tag();

	void sync();
}
