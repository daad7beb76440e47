/*
 * Three named task states with no fields or behaviour.
 */
package unnamed;

public enum TaskState {
   ACCEPTED,
   CANCELLED,
   COMPLETED;

   TaskState() {
   }
}
