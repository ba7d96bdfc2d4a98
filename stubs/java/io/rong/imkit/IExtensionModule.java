// Stand-in for IExtensionModule of the RongCloud IM kit (io.rong.imkit), which no registry serves:
// a module of the chat input area, kept in RongExtensionManager.
package io.rong.imkit;

public interface IExtensionModule {
}
