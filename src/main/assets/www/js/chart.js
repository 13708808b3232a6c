// Draws the result chart from the app's bridge chartValues (ResultExerciseGraph): x is the
// exercise minute, y the chosen items' per-minute values, the first series on the left axis and
// the second on the right. Item codes: 101 calorie, 102 distance, 103 speed, 104 altitude,
// 105 heart rate, 106 level, 107 VO2, 108 EPOC.
function axisRange(item) {
	switch (item) {
	case 101: return [0, chartValues.maxAxisCal()];
	case 102: return [0, chartValues.maxAxisDist()];
	case 103: return [0, chartValues.maxAxisVel()];
	case 104: return [chartValues.minAxisHeight(), chartValues.maxAxisHeight()];
	case 105: return [chartValues.minAxisBpm(), chartValues.maxAxisBpm()];
	case 106: return [0, chartValues.maxAxisLevel()];
	case 107: return [0, chartValues.maxAxisVO2()];
	case 108: return [0, chartValues.maxAxisEpoc()];
	}
	return [0, 1];
}

// Value of a series at array index idx (minute idx + 1); minute 0 starts from the first reading.
function seriesValue(series, item, idx) {
	if (idx < 0)
		return item == 105 ? chartValues.startBpm() : (item == 104 ? chartValues.startHeight() : 0);
	if (item == 104 || item == 105)
		return series == 1 ? chartValues.axisY1Value(idx) : chartValues.axisY2Value(idx);
	return series == 1 ? chartValues.axisY1DcmValue(idx) : chartValues.axisY2DcmValue(idx);
}

function drawChart(count) {
	var canvas = document.getElementById("chart");
	canvas.width = window.innerWidth;
	canvas.height = window.innerHeight;
	var c = canvas.getContext("2d");
	var left = 44, right = 44, top = 24, bottom = 22;
	var w = canvas.width - left - right, h = canvas.height - top - bottom;
	var minutes = chartValues.axisXNum();
	var items = [chartValues.setSelectedItem(), chartValues.setSecondSelectedItem()];
	var colours = [count == 1 ? chartValues.setGraphColor() : "#FFCC00", "#3399FF"];

	c.font = "11px sans-serif";
	c.strokeStyle = c.fillStyle = "#808080";
	c.strokeRect(left, top, w, h);
	c.textAlign = "center";
	for (var t = 0; t < chartValues.xLabelTickNum(); t++) {
		var tick = chartValues.xLabelTickValue(t);
		c.fillText(String(tick), left + w * tick / minutes, top + h + 15);
	}

	for (var s = 0; s < count; s++) {
		var range = axisRange(items[s]);
		var span = (range[1] - range[0]) || 1;
		var x = s == 0 ? left - 4 : left + w + 4;
		c.fillStyle = c.strokeStyle = colours[s];
		c.textAlign = s == 0 ? "right" : "left";
		c.fillText(String(range[1]), x, top + 8);
		c.fillText(String(range[0]), x, top + h);
		c.fillText(chartValues.setLabel(s + 1), s == 0 ? left : left + w, top - 8);
		c.lineWidth = 2;
		c.beginPath();
		for (var i = -1; i < minutes; i++) {
			var px = left + w * (i + 1) / minutes;
			var py = top + h - h * (seriesValue(s + 1, items[s], i) - range[0]) / span;
			if (i < 0)
				c.moveTo(px, py);
			else
				c.lineTo(px, py);
		}
		c.stroke();
	}
}
