package game.main;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import valritia.game.GameHost;

/**
 * Starts the game under Robolectric and plays the steps given in the system property "steps"
 * (see README), writing the screen to target/play/step-NN.png after each step. Not a test: it runs
 * only when named, with mvn test -Dtest=GamePlay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GamePlay {
    @Test
    public void play() throws Exception {
        GameHost host = GameHost.start();
        File dir = new File("target/play");
        int n = 0;
        // Step 00 is the screen before any step has run.
        host.save(new File(dir, String.format("step-%02d.png", n)));
        // Steps are separated by semicolons; an empty property runs no steps and saves only step
        // 00.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String[] words = step.split("\\s+", 2);
            // Each step waits 500 ms afterwards unless a number overrides it.
            int ms = 500;
            if (words[0].equals("choose")) {
                // The rest of a choose step is passed whole, so item names may contain spaces.
                host.choose(words[1]);
            } else {
                if (words.length > 1) {
                    ms = Integer.parseInt(words[1]);
                }
                if (words[0].equals("back")) {
                    host.back();
                } else if (words[0].contains(",")) {
                    String[] xy = words[0].split(",");
                    host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                } else {
                    // A lone number only waits that many milliseconds.
                    ms = Integer.parseInt(words[0]);
                }
            }
            host.run(ms);
            File png = new File(dir, String.format("step-%02d.png", ++n));
            host.save(png);
            System.out.println("[step " + n + "] " + step + " -> " + host.scene().getClass().getSimpleName() + ", " + png);
        }
    }
}
