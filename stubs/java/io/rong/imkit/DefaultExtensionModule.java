// Stand-in for DefaultExtensionModule of the RongCloud IM kit (io.rong.imkit), which no registry
// serves: the kit's own module, registered in RongExtensionManager from the start.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
