package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatterTest {
  // the play history shows how far a lesson was watched this way
  @Test
  public void formatsHoursOnlyWhenPresentAndPadsFields() {
    assertEquals("01:02:05", DurationFormatter.formatDuration(3725000));
    assertEquals("12:00:00", DurationFormatter.formatDuration(43200000));
    assertEquals("01:05", DurationFormatter.formatDuration(65999));
    assertEquals("00:00", DurationFormatter.formatDuration(-5000));
  }
}
