/*
 * Keeps an ordered list of entries and answers lookups by class compatibility under the instance
 * lock. Lookups scan in insertion order and the first match wins. When the source type already
 * fits the target, getTranscoder short-circuits to the pass-through IDENTITY transcoder and
 * getTranscodeTypes returns just the target.
 */
package app.transcode;

import java.util.ArrayList;

import app.engine.core.StrategyEncoder;

import registry.EncoderEntry;

public final class TranscoderRegistry {
  public ArrayList transcoders;

  // Every kind starts with an empty list
  public TranscoderRegistry(int kind) {
    switch (kind) {
      case 1:
        transcoders = new ArrayList();
        return;
      case 2:
        transcoders = new ArrayList();
        return;
      default:
        transcoders = new ArrayList();
        return;
    }
  }

  public synchronized Transcoder getTranscoder(
      Class firstCls, Class secondCls) {
    // E.g. firstCls String and secondCls CharSequence return IDENTITY without consulting the list.
    if (secondCls.isAssignableFrom(firstCls)) {
      return GifDrawableBytesTranscoder.IDENTITY;
    }
    for (Object obj : transcoders) {
      TranscoderEntry item = (TranscoderEntry) obj;
      // An entry matches when it accepts firstCls or a supertype of it and produces secondCls or a
      // subtype of it.
      if (item.fromClass.isAssignableFrom(firstCls)
              && secondCls.isAssignableFrom(item.toClass)) {
        return item.transcoder;
      }
    }
    // Reached when no entry matches, including when the list is empty.
    throw new IllegalArgumentException("No transcoder registered to transcode from "
            + firstCls + " to " + secondCls);
  }

  public synchronized StrategyEncoder
  getEncoder(Class resourceClass) {
    int size = transcoders.size();
    for (int i = 0; i < size; i++) {
      EncoderEntry item = (EncoderEntry) transcoders.get(i);
      // Returns the first entry whose resourceClass is the argument or a supertype of it, or null
      // when none matches.
      if (item.resourceClass.isAssignableFrom(resourceClass)) {
        return item.encoder;
      }
    }

    return null;
  }

  public synchronized ArrayList getTranscodeTypes(
      Class resourceCls, Class entryCls) {
    ArrayList allTypes = new ArrayList();

    if (entryCls.isAssignableFrom(resourceCls)) {
      allTypes.add(entryCls);
      return allTypes;
    }
    for (TranscoderEntry item : (ArrayList<TranscoderEntry>) transcoders) {
      // Each toClass is added once, in first-seen order, even if several entries produce it.
      if (item.fromClass.isAssignableFrom(resourceCls)
              && entryCls.isAssignableFrom(item.toClass)
              && !allTypes.contains(item.toClass)) {
        allTypes.add(item.toClass);
      }
    }

    return allTypes;
  }

  /**
   * Leaves transcoders unset, so it must be assigned before any lookup.
   */
  public TranscoderRegistry() {}
}
