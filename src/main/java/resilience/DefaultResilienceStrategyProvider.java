/*
 * Factory for DefaultResilienceStrategy instances built from an optional configuration. Without a
 * configuration it fills in RetryPolicy and FallbackPolicy entry configs with empty argument
 * arrays. A DefaultResilienceStrategyProviderConfig is used exactly as given, and any other
 * descriptor type is rejected.
 */
package resilience;

import jl.Factory;
import nm.FallbackPolicy;
import nm.RetryPolicy;
import types.Provider;
import types.TypeDescriptor;
import yl.DefaultResilienceStrategyProviderConfig;
import yl.ResilienceEntryConfig;

public final class DefaultResilienceStrategyProvider implements Factory {
    
    public DefaultResilienceStrategyProvider() {
    }

    @Override
    public final Class getType() {
        return DefaultResilienceStrategy.class;
    }

    @Override
    public final Provider create(TypeDescriptor descriptor_) {
        // Null means no configuration was supplied; a new config is built on each call, so no
        // default config is shared between strategies.
        if(descriptor_ == null) {
            DefaultResilienceStrategyProviderConfig config = new DefaultResilienceStrategyProviderConfig();
            config.retry = new ResilienceEntryConfig(RetryPolicy.class, new Object[0]);
            config.fallback = new ResilienceEntryConfig(FallbackPolicy.class, new Object[0]);
            return new DefaultResilienceStrategy(config);
        }
        else if(descriptor_ instanceof DefaultResilienceStrategyProviderConfig) {
            DefaultResilienceStrategyProviderConfig config = (DefaultResilienceStrategyProviderConfig) descriptor_;
            return new DefaultResilienceStrategy(config);
        }
        else {
            // The message includes the class name of the descriptor that was received.
            throw new IllegalArgumentException(
                    "Expected a configuration of type DefaultResilienceStrategyProviderConfiguration"
                            + " (or none) but got " + descriptor_.getClass().getName());
        }
    }
}
