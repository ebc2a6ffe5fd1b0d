/*
 * Converts one resource into another, given decoding options.
 */
package app.transcode;

import app.engine.core.Options;

import resource.Resource;

public interface Transcoder {

    Resource transcode(Resource toTranscode, Options options);
}
