/*
 * One function object that does one of four unrelated conversions, chosen by its mode field. It
 * filters interceptor elements, maps a file to a key built from its canonical path, formats a
 * preference entry as a text line, or maps a Context to an empty list. The shared constants are
 * the four modes, each with arity 1.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class ModeMapper extends FunctionBase implements UnaryFunction {
   /**
    * Mode 0 returns the element only when it is an InterceptorElement, and null otherwise.
    */
   public static final ModeMapper CAST_FILTER = new ModeMapper(1, 0);
   public static final ModeMapper CANONICAL_FILE = new ModeMapper(1, 1);
   public static final ModeMapper MAP_ENTRY_FORMATTER = new ModeMapper(1, 2);
   public static final ModeMapper CONTEXT_NOOP = new ModeMapper(1, 3);
   /**
    * Selects the branch in invoke. Any value other than 0, 1 or 2 takes the Context branch.
    */
   public final int mode;

   public ModeMapper(int arity, int mode) {
      super(arity);
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.mode) {
      case 0: {
         ContextElement element = (ContextElement)value;
         return element instanceof InterceptorElement ? element : null;
      }
      case 1: {
         File file = (File)value;
         file.getClass();
         String absolutePath;
         try {
            // The canonical form resolves "." and ".." segments and symbolic links, so different
            // spellings of one file give equal keys.
            absolutePath = file.getCanonicalFile().getAbsolutePath();
         } catch (IOException e) {
            // The IOException is rethrown unchanged without being declared.
            throw sneakyThrow(e);
         }
         absolutePath.getClass();
         return new PathKey(absolutePath);
      }
      case 2: {
         Map.Entry entry = (Map.Entry)value;
         entry.getClass();
         Object entryValue = entry.getValue();
         String text;
         // Byte arrays are joined element by element with ", ". Other values go through
         // String.valueOf, so null prints as "null".
         if(entryValue instanceof byte[]) {
            text = ArrayUtil.joinToString((byte[])entryValue, ", ", null, 56);
         } else {
            text = String.valueOf(entry.getValue());
         }

         // Produces lines such as "  count = 3" for a key named count with value 3.
         StringBuilder builder = new StringBuilder();
         builder.append("  ");
         builder.append(((PreferenceKey)entry.getKey()).name);
         builder.append(" = ");
         builder.append(text);
         return builder.toString();
      }
      default: {
         ((Context)value).getClass();
         return EmptyList.INSTANCE;
      }
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
