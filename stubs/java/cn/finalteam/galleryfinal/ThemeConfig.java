// Stand-in for GalleryFinal, which no registry serves: picker colours. The system picker used
// here draws its own screen, so they are only kept.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    final int titleBarBgColor;
    final int checkSelectedColor;
    final int cropControlColor;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        checkSelectedColor = b.checkSelectedColor;
        cropControlColor = b.cropControlColor;
    }

    public static class Builder {
        private int titleBarBgColor;
        private int checkSelectedColor;
        private int cropControlColor;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            cropControlColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
