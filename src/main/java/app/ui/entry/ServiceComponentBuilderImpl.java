package app.ui.entry;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the service component that SingletonComponentImpl hands out. ViewComponentImpl serves as
 * the service component; the service must be set before build and is not kept.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
   public Service service;

   @Override
   public ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
   }

   @Override
   public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ViewComponentImpl();
   }
}
