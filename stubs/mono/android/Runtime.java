// Stand-in for the .NET for Android runtime's Java side, which can't be had here: registration of
// exported methods, and the calls of the peers' native n_ methods, which NativeMethods binds to dispatch.
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Runtime {
  /** The managed side: it answers each call of a peer's native method. */
  public interface Managed {
    Object call(Object peer, String method, Object[] args) throws Throwable;
  }

  /** A class's exported method table, under its managed type. */
  public static final class Registration {
    public final String managedType;
    public final Class<?> javaClass;
    public final String methods;

    Registration(String managedType, Class<?> javaClass, String methods) {
      this.managedType = managedType;
      this.javaClass = javaClass;
      this.methods = methods;
    }
  }

  /** Set by the host; while it is null, each call runs the Java base method where there is one. */
  public static volatile Managed managed;

  public static final List<Registration> registrations = new CopyOnWriteArrayList<>();

  private Runtime() {}

  public static void register(String managedType, Class<?> javaClass, String methods) {
    registrations.add(new Registration(managedType, javaClass, methods));
  }

  /** A call of peer's native method, args[0] being the peer; a null answer for a primitive becomes false or 0. */
  public static Object dispatch(String method, Class<?> returnType, Object[] args) throws Throwable {
    Object peer = args[0];
    Object[] rest = java.util.Arrays.copyOfRange(args, 1, args.length);
    Managed side = managed;
    Object answer = side != null ? side.call(peer, method, rest) : callBase(peer, method, rest);
    if (answer == null && returnType.isPrimitive() && returnType != void.class) {
      return Array.get(Array.newInstance(returnType, 1), 0);
    }
    return answer;
  }

  /**
   * Runs the Java base method that native method n_X of peer overrides (X, without virtual
   * dispatch) as a managed override calls base, and returns its result; null where there is none.
   */
  public static Object callBase(Object peer, String method, Object... args) throws Throwable {
    for (Class<?> c = peer.getClass(); c != null; c = c.getSuperclass()) {
      for (Method n : c.getDeclaredMethods()) {
        if (!n.getName().equals(method)) {
          continue;
        }
        for (Class<?> s = c.getSuperclass(); s != null; s = s.getSuperclass()) {
          try {
            Method base = s.getDeclaredMethod(method.substring(2), n.getParameterTypes());
            if (Modifier.isAbstract(base.getModifiers())) {
              return null;
            }
            return MethodHandles.privateLookupIn(c, MethodHandles.lookup())
                .unreflectSpecial(base, c).bindTo(peer).invokeWithArguments(args);
          } catch (NoSuchMethodException e) {
            // Not declared here: look further up.
          }
        }
        return null;
      }
    }
    return null;
  }
}
