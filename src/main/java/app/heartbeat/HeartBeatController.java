/*
 * Contract with a single method, implemented by HeartBeatControllerImpl in this package.
 */
package app.heartbeat;

import d6.x_2;

public interface HeartBeatController {

    x_2 getHeartBeatResult();
}
