package app.chart.gantt;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GanttChartTest {

  @Test
  public void barsSpanTheirTimeOnTheChartAndOverlappingOnesTakeAnotherLane() {
    GanttChart chart = new GanttChart();
    chart.start = 0;
    chart.end = 1000;
    chart.setSize(500, 100);
    Bar backup = chart.rows.addBar("client1", Color.blue, 300, 600, "backup", 1);
    // starts as the backup ends, and runs past the chart's end
    Bar restore = chart.rows.addBar("client1", Color.blue, 600, 2000, "restore", 2);
    Bar delete = chart.rows.addBar("client1", Color.blue, 700, 800, "delete", 3);
    BufferedImage image = new BufferedImage(500, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    chart.paint(graphics);
    graphics.dispose();

    assertEquals(150, backup.x);
    assertEquals(150, backup.width);
    assertEquals(2, backup.y);
    assertEquals(300, restore.x);
    assertEquals(200, restore.width);
    assertEquals(22, restore.y);
    // the first lane is free again after the backup
    assertEquals(2, delete.y);
  }

  @Test
  public void doubleClickOnABarActivatesItOnce() {
    GanttScrollPane pane = new GanttScrollPane();
    GanttChart chart = pane.chart;
    chart.start = 0;
    chart.end = 1000;
    chart.setSize(500, 100);
    Bar backup = chart.rows.addBar("client1", Color.blue, 300, 600, "backup", 1);
    BufferedImage image = new BufferedImage(500, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    chart.paint(graphics);
    graphics.dispose();
    final List<Bar> activated = new ArrayList<Bar>();
    pane.addBarActivationListener(new BarActivationListener() {
      public void barActivated(Bar bar) {
        activated.add(bar);
      }
    });

    // a double click on the bar: press and click once, then press and click with count 2
    for (int count = 1; count <= 2; count++) {
      chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 200, 10, count, false, MouseEvent.BUTTON1));
      chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 200, 10, count, false, MouseEvent.BUTTON1));
    }
    assertEquals(1, activated.size());
    assertEquals(backup, activated.get(0));
  }
}
