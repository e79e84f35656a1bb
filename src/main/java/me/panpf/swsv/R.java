package me.panpf.swsv;

public final class R {


    private R() {
    }

    public static final class attr {


        public static final int angleCount = 2130968623;


        public static final int disableScoreStroke = 2130968838;


        public static final int hierarchyCount = 2130968954;


        public static final int lineColor = 2130969071;


        public static final int lineWidth = 2130969074;


        public static final int maxScore = 2130969114;


        public static final int scoreColor = 2130969235;


        public static final int scoreStrokeColor = 2130969236;


        public static final int scoreStrokeWidth = 2130969237;


        public static final int spacing = 2130969293;

        private attr() {
        }
    }

    public static final class styleable {


        public static final int[] CircularLayout = new int[]{
                R.attr.spacing
        };

        public static final int CircularLayout_spacing = 0;

        public static final int[] SpiderWebScoreView = new int[]{
                R.attr.angleCount,
                R.attr.disableScoreStroke,
                R.attr.hierarchyCount,
                R.attr.lineColor,
                R.attr.lineWidth,
                R.attr.maxScore,
                R.attr.scoreColor,
                R.attr.scoreStrokeColor,
                R.attr.scoreStrokeWidth
        };

        public static final int SpiderWebScoreView_angleCount = 0;

        public static final int SpiderWebScoreView_disableScoreStroke = 1;

        public static final int SpiderWebScoreView_hierarchyCount = 2;

        public static final int SpiderWebScoreView_lineColor = 3;

        public static final int SpiderWebScoreView_lineWidth = 4;

        public static final int SpiderWebScoreView_maxScore = 5;

        public static final int SpiderWebScoreView_scoreColor = 6;

        public static final int SpiderWebScoreView_scoreStrokeColor = 7;

        public static final int SpiderWebScoreView_scoreStrokeWidth = 8;

        private styleable() {
        }
    }
}
