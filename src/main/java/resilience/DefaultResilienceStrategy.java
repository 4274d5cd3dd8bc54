/*
 * Strategy that holds two provider entries, retry and fallback, each built from its own entry
 * config together with the shared strategy config.
 */
package resilience;

import vn.ResilienceStrategy;
import yl.DefaultResilienceStrategyProviderConfig;

public final class DefaultResilienceStrategy implements ResilienceStrategy {

    public final ProviderEntry retry;
    public final ProviderEntry fallback;
    
    public DefaultResilienceStrategy(
        DefaultResilienceStrategyProviderConfig config) {

        this.retry = new ProviderEntry(config.retry, config);
        this.fallback = new ProviderEntry(config.fallback, config);
    }
}
