// Stand-in for the .NET for Android runtime's Java side, which can't be had here: a Java peer of a managed object.
package mono.android;

public interface IGCUserPeer {
  /** Keeps obj alive for the managed peer until monodroidClearReferences. */
  void monodroidAddReference(Object obj);

  void monodroidClearReferences();
}
