/*
 * Immutable context built as a left-leaning chain. Each node pairs an older context (left) with
 * one newer element, and the chain ends in a plain context. Lookups walk from the newest element
 * toward the oldest and return the first match. minusKey rebuilds only the nodes it must. Equality
 * treats the chain as a set of elements: same count, each contained in the other. The additive
 * hash agrees with that because it ignores order.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements TaskContext, Serializable {
   /**
    * Older part of the chain. It is either another CombinedContext or the final non-combined
    * context.
    */
   public final TaskContext left;
   public final ContextElement element;

   public CombinedContext(TaskContext left, ContextElement element) {
      left.getClass();
      element.getClass();
      this.left = left;
      this.element = element;
   }

   @Override
   public final Object fold(Object initial, BinaryFunction operation) {
      // The left part is folded first, so this node's element is applied last, in insertion order.
      return operation.invoke(this.left.fold(initial, operation), this.element);
   }

   @Override
   public final TaskContext minusKey(ContextKey key) {
      key.getClass();
      ContextElement element = this.element;
      ContextElement found = element.get(key);
      TaskContext left = this.left;
      // Only this node's element is dropped. The left part is returned as is, without searching it
      // for the key.
      if(found != null) {
         return left;
      } else {
         TaskContext reduced = left.minusKey(key);
         // If nothing was removed further left, the same instance is returned and no node is
         // allocated.
         if(reduced == left) {
            return this;
         } else {
            TaskContext result;
            // When removal empties the left side, the remaining element stands alone instead of
            // being wrapped.
            if(reduced == EmptyTaskContext.INSTANCE) {
               result = element;
            } else {
               result = new CombinedContext(reduced, element);
            }

            return result;
         }
      }
   }

   @Override
   public final ContextElement get(ContextKey key) {
      key.getClass();
      CombinedContext current = this;
      // Iterates instead of recursing, and stops at the first match from the newest end.
      while(true) {
         ContextElement found = current.element.get(key);
         if(found != null) {
            return found;
         }

         TaskContext left = current.left;
         if(!(left instanceof CombinedContext)) {
            return left.get(key);
         }
         current = (CombinedContext)left;
      }
   }

   @Override
   public final TaskContext plus(TaskContext context) {
      context.getClass();
      // Adding the empty context returns this node unchanged.
      if(context == EmptyTaskContext.INSTANCE) {
         return this;
      }
      return (TaskContext)context.fold(this, new ReduceFunction(1));
   }

   @Override
   public final String toString() {
      return "[" + this.fold("", new ReduceFunction(0)) + "]";
   }

   private final int size() {
      // Counts this node's element plus the final non-combined tail, then one more per extra
      // combined node. For example, ((A, B), C) gives 3.
      int count = 2;

      TaskContext current;
      for(current = this.left; current instanceof CombinedContext; current = ((CombinedContext)current).left) {
         ++count;
      }

      return count;
   }

   private final boolean contains(ContextElement element) {
      return Checks.areEqual(this.get(element.getKey()), element);
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      }
      if(!(o instanceof CombinedContext)) {
         return false;
      }
      CombinedContext other = (CombinedContext)o;
      if(other.size() != this.size()) {
         return false;
      }
      // Same size and every element of this chain present in the other one.
      CombinedContext current = this;
      while(true) {
         if(!other.contains(current.element)) {
            return false;
         }

         TaskContext left = current.left;
         if(!(left instanceof CombinedContext)) {
            // The tail of the chain is treated as a single element and checked last.
            left.getClass();
            ContextElement last = (ContextElement)left;
            return other.contains(last);
         }

         current = (CombinedContext)left;
      }
   }

   @Override
   public final int hashCode() {
      // Summing the hashes makes the result independent of element order, matching equals.
      return this.left.hashCode() + this.element.hashCode();
   }
}
