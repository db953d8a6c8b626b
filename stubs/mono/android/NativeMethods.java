// Stand-in for the .NET for Android runtime's Java side, which can't be had here: under Robolectric,
// binds every native n_ method of every IGCUserPeer class to Runtime.dispatch.
package mono.android;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import org.robolectric.pluginapi.MethodHandleDecorator;

public final class NativeMethods implements MethodHandleDecorator {
  @Override
  public MethodHandle decorate(
      Class<?> c, String name, MethodType type, boolean isStatic, MethodHandle handle) {
    try {
      // The sandbox's own copies, which the peers and the host share.
      ClassLoader loader = c.getClassLoader();
      if (isStatic || !name.startsWith("n_")
          || !Class.forName("mono.android.IGCUserPeer", false, loader).isAssignableFrom(c)) {
        return handle;
      }
      MethodHandle dispatch = MethodHandles.publicLookup().findStatic(
          Class.forName("mono.android.Runtime", true, loader), "dispatch",
          MethodType.methodType(Object.class, String.class, Class.class, Object[].class));
      return MethodHandles.insertArguments(dispatch, 0, name, type.returnType())
          .asCollector(Object[].class, type.parameterCount())
          .asType(type);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
