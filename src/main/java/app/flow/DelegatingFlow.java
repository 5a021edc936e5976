/*
 * Wraps another Flow. collect wraps the caller's Function2 in a TransformContinuation, with null
 * as its second argument, and collects the delegate with it, while getData reads straight from the
 * delegate.
 */
package app.flow;

import app.bell.flow.FlowCollector;

import store.Flow;

import coroutines.InterceptedContinuation;

import functions.Function2;

public final class DelegatingFlow implements Flow {
   public final Flow delegate;

   public DelegatingFlow(Flow delegate) {
      this.delegate = delegate;
   }

   @Override
   public Object collect(Function2 function2, InterceptedContinuation interceptedContinuation) {
      TransformContinuation transformContinuation = new TransformContinuation(function2, null);
      return this.delegate.collect(transformContinuation, interceptedContinuation);
   }

   @Override
   public FlowCollector getData() {
      return this.delegate.getData();
   }
}
