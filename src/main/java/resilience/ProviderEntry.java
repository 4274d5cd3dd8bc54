/*
 * Provider entry that keeps one ResilienceEntryConfig and passes the owning strategy config, the
 * entry-config class and false to AbstractProvider.
 */
package resilience;

import fm.AbstractProvider;
import yl.DefaultResilienceStrategyProviderConfig;
import yl.ResilienceEntryConfig;

public final class ProviderEntry extends AbstractProvider {

    public final ResilienceEntryConfig entryConfig;
    
    public ProviderEntry(
        ResilienceEntryConfig entryConfig,
        DefaultResilienceStrategyProviderConfig config) {

        super(config, ResilienceEntryConfig.class, false);
        this.entryConfig = entryConfig;
    }
}
