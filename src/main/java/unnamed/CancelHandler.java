/*
 * Cancels its owning task when the job it is attached to completes. For reusable dispatched tasks,
 * it first settles the shared reusable-state slot with compare-and-set loops. It either hands the
 * cancellation cause to a pending task, in which case it stops there, or clears the slot and then
 * cancels. Non-reusable tasks are also detached from their parent after cancelling.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancelHandler extends JobNodeBase {
   public final CancellableTask owner;

   public CancelHandler(CancellableTask owner) {
      this.owner = owner;
   }

   @Override
   public final void invoke(Throwable error) {
      JobHandle job = this.getJob();
      CancellableTask task = this.owner;
      // The cause is taken from the completed job before any state is touched. The same cause is
      // published or used to cancel.
      Throwable cause = task.cancellationCauseFor(job);
      if(task.isReusable()) {
         DispatchedWork dispatched = (DispatchedWork)task.delegate;
         AtomicReferenceFieldUpdater updater = DispatchedWork.REUSABLE_STATE;
         // Either hand the cause to a pending reusable task or clear its state before cancelling.
         retry: while(true) {
            Object state = updater.get(dispatched);
            Marker pending = Checks.PENDING;
            // Slot is pending: the cause is placed into it and the method returns without calling
            // cancel. If the slot stops being pending mid-attempt, the outer loop re-reads it.
            if(Checks.areEqual(state, pending)) {
               do {
                  if(updater.compareAndSet(dispatched, pending, cause)) {
                     return;
                  }
               } while(updater.get(dispatched) == pending);
               continue;
            }
            // A cause is already in the slot, so nothing more is done here.
            if(state instanceof Throwable) {
               return;
            }
            // Any other state is cleared to null before cancelling. If it changes concurrently,
            // the whole check restarts.
            do {
               if(updater.compareAndSet(dispatched, state, null)) {
                  break retry;
               }
            } while(updater.get(dispatched) == state);
         }
      }
      task.cancel(cause);
      if(!task.isReusable()) {
         task.detachChild();
      }

   }
}
