/*
 * Jade finds this class through the @WailaPlugin annotation and calls registerClient once, which
 * ties ConcreteBoxComponentProvider to every ConcreteBoxBlock.
 */
package com.selbetra.gugs.compat.jade;

import com.selbetra.gugs.block.ConcreteBoxBlock;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public final class GugsJadePlugin implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(ConcreteBoxComponentProvider.INSTANCE, ConcreteBoxBlock.class);
    }
}
