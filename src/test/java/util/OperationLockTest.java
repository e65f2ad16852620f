package util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OperationLockTest {

	@Test
	public void secondActionIsCancelledUnderEveryNameTheCallersCatch() {
		OperationLock lock = new OperationLock();
		lock.acquire();
		try {
			lock.acquire();
			fail("a second action ran while the lock was held");
		} catch (CancelledException e) {
			assertTrue(e instanceof BusyException);
			assertTrue(e instanceof OperationBusyException);
			assertTrue(e instanceof LockBusyException);
			assertTrue(e instanceof OperationLockedException);
			assertTrue(e instanceof OperationAbortedException);
		} finally {
			lock.release();
		}
	}

	@Test
	public void releaseAfterACancelledAcquireKeepsTheHolderLocked() {
		OperationLock lock = new OperationLock();
		lock.acquire();
		try {
			lock.lock();
		} catch (LockBusyException e) {
			// the click during the first action is dropped
		} finally {
			lock.unlock();
		}
		try {
			lock.acquire();
			fail("the release of the cancelled request freed the first holder's lock");
		} catch (BusyException e) {
			// still held by the first action
		} finally {
			lock.release();
		}
		lock.release();
		lock.acquire();
		lock.release();
	}
}
