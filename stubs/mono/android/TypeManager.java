// Stand-in for the .NET for Android runtime's Java side, which can't be had here: activation of managed peers.
package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager {
  /** The managed peer that a Java peer's constructor asked for. */
  public static final class Peer {
    public final String type;
    public final String signature;
    public final Object[] args;

    Peer(String type, String signature, Object[] args) {
      this.type = type;
      this.signature = signature;
      this.args = args;
    }
  }

  /** Each activated Java peer with its managed peer. */
  public static final Map<Object, Peer> peers = Collections.synchronizedMap(new WeakHashMap<>());

  private TypeManager() {}

  /** Records instance's managed peer: its managed type, constructor signature and arguments. */
  public static void Activate(String typeName, String signature, Object instance, Object[] args) {
    peers.put(instance, new Peer(typeName, signature, args));
  }
}
