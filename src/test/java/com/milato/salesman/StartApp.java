package com.milato.salesman;

import android.app.Activity;

import com.milato.salesman.activity.LaunchActivity;

import org.junit.Test;

/**
 * The README's start: launches LaunchActivity against the stand-in server, lets the splash pass and
 * prints the screen the user then sees. Not part of the test run (mvn -Pstart test).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity launch = launch(LaunchActivity.class);
        advance(1500);
        Activity shown = next(launch);
        settle(1500);
        System.out.println();
        System.out.println("Stand-in server: " + server.getUrl() + "  (账号 " + store().salesman.email
                + " / " + store().salesman.password + ")");
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        System.out.println("Title: " + shown.getTitle());
        System.out.println("Texts: " + screen(shown));
        System.out.println();
    }
}
