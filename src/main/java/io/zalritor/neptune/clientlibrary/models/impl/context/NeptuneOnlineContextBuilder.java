/*
 * Collects the six collaborators an online context needs through chainable with-methods, each of
 * which overwrites its field and returns this builder, and passes them to NeptuneOnlineContext in
 * build. Nothing is validated here. The context's constructor rejects any value that is still null
 * through checkNotNull, so every with-method must be called before build.
 */
package io.zalritor.neptune.clientlibrary.models.impl.context;

import io.zalritor.neptune.clientlibrary.models.NeptuneContext;
import io.zalritor.neptune.clientlibrary.models.impl.job.JobBuilder;
import io.zalritor.neptune.clientlibrary.models.impl.parameters.OnlineJobParametersFactory;
import io.zalritor.neptune.clientlibrary.services.apimodelconverter.ApiModelConverterFactory;
import io.zalritor.neptune.clientlibrary.services.apiservice.ApiServiceBuilder;
import io.zalritor.neptune.clientlibrary.threads.ChannelValueSendingThread;

import java.net.URI;

public class NeptuneOnlineContextBuilder implements NeptuneContextBuilder {

  private ApiModelConverterFactory apiModelConverterFactory;
  private ApiServiceBuilder apiServiceBuilder;
  private ChannelValueSendingThread channelValueSendingThread;
  private JobBuilder jobBuilder;
  private OnlineJobParametersFactory onlineJobParametersFactory;
  private URI storageUrl;

  /**
   * Every call constructs a new context whose constructor calls start on the thread held here, and
   * it is the same thread object each time.
   */
  @Override
  public NeptuneContext build() {
    return new NeptuneOnlineContext(
        apiModelConverterFactory,
        apiServiceBuilder,
        channelValueSendingThread,
        jobBuilder,
        onlineJobParametersFactory,
        storageUrl
    );
  }

  public NeptuneOnlineContextBuilder withApiModelConverterFactory(
      ApiModelConverterFactory apiModelConverterFactory) {
    this.apiModelConverterFactory = apiModelConverterFactory;
    return this;
  }

  public NeptuneOnlineContextBuilder withApiServiceBuilder(ApiServiceBuilder apiServiceBuilder) {
    this.apiServiceBuilder = apiServiceBuilder;
    return this;
  }

  public NeptuneOnlineContextBuilder withChannelValueSendingThread(
      ChannelValueSendingThread channelValueSendingThread) {
    this.channelValueSendingThread = channelValueSendingThread;
    return this;
  }

  public NeptuneOnlineContextBuilder withJobBuilder(JobBuilder jobBuilder) {
    this.jobBuilder = jobBuilder;
    return this;
  }

  /**
   * Stores into onlineJobParametersFactory; that factory's create result becomes the context's
   * getParams value.
   */
  public NeptuneOnlineContextBuilder withJobParametersFactory(
      OnlineJobParametersFactory onlineJobParametersFactory) {
    this.onlineJobParametersFactory = onlineJobParametersFactory;
    return this;
  }

  public NeptuneOnlineContextBuilder withStorageUrl(URI storageUrl) {
    this.storageUrl = storageUrl;
    return this;
  }

}
