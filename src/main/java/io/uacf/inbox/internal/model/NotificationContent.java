/*
 * Describes a notification's displayed content: a body plus optional primary and secondary images.
 * Each nested type has its own builder, so a caller builds PlainText, Link and Image values first,
 * then a Body from them, then the content. Link is used both directly by Body and inside each
 * Image. All fields are marked @Expose so Gson can map the whole tree.
 */
package io.uacf.inbox.internal.model;

import com.google.gson.annotations.Expose;

public class NotificationContent {

    @Expose private Body body;
    @Expose private Image primaryImage;
    @Expose private Image secondaryImage;

    public Body getBody() {
        return body;
    }
    
    public Image getPrimaryImage() {
        return primaryImage;
    }
    
    public Image getSecondaryImage() {
        return secondaryImage;
    }

    /**
     * Fields start null; any part not set stays null in the built content.
     */
    public static final class Builder {
        private Body body;
        private Image primaryImage;
        private Image secondaryImage;
        
        public Builder() {
        }

        /**
         * Starts from existing content so a caller can change one part and rebuild; the parts
         * themselves are shared, not copied.
         */
        public Builder(NotificationContent source) {
            this.body = source.body;
            this.primaryImage = source.primaryImage;
            this.secondaryImage = source.secondaryImage;
        }

        
        public Builder withBody(Body body) {
            this.body = body;
            return this;
        }
        
        public Builder withPrimaryImage(Image primaryImage) {
            this.primaryImage = primaryImage;
            return this;
        }

        public Builder withSecondaryImage(Image secondaryImage) {
            this.secondaryImage = secondaryImage;
            return this;
        }
        
        /**
         * Each call creates a new instance from the builder's current fields, so one builder can
         * be reused to produce several variants.
         */
        public NotificationContent build() {
            NotificationContent notificationContent = new NotificationContent();
            notificationContent.body = body;
            notificationContent.primaryImage = primaryImage;
            notificationContent.secondaryImage = secondaryImage;

            return notificationContent;
        }
        
    }


    
    /**
     * Body is the only nested type here with public setters, so unlike the others it can be
     * changed after build.
     */
    public static class Body {
        @Expose private PlainText plainText;
        @Expose private Link link;
        @Expose private Image image;

        public PlainText getPlainText() {
            return plainText;
        }

        public void setPlainText(PlainText plainText) {
            this.plainText = plainText;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }
        
        public static final class Builder {
            private PlainText plainText;
            private Link link;
            private Image image;

            public Builder() {
            }

            /**
             * Copies the source's three references into the builder, so a rebuilt Body shares
             * those parts with the source.
             */
            public Builder(Body source) {
                this.plainText = source.plainText;
                this.link = source.link;
                this.image = source.image;
            }

            public Builder withPlainText(PlainText plainText) {
                this.plainText = plainText;
                return this;
            }

            public Builder withLink(Link link) {
                this.link = link;
                return this;
            }

            public Builder withImage(Image image) {
                this.image = image;
                return this;
            }

            /**
             * Produces a fresh Body on each call; fields never set stay null.
             */
            public Body build() {
                Body body = new Body();
                body.plainText = plainText;
                body.link = link;
                body.image = image;

                return body;
            }

        }
        
    }


    /**
     * Wraps the text shown in the body.
     */
    public static class PlainText {
        @Expose private String text;

        public String getText() {
            return text;
        }
        public static final class Builder {
            private String text;

            public Builder() {
            }

            public Builder(PlainText source) {
                this.text = source.text;
            }

            public Builder withText(String text) {
                this.text = text;
                return this;
            }

            public PlainText build() {
                PlainText plainText = new PlainText();
                plainText.text = text;

                return plainText;
            }

        }
    }


    /**
     * Holds the deep link string used by Body and by Image.
     */
    public static class Link {
        @Expose private String deeplink;

        public String getDeeplink() {
            return deeplink;
        }
        public static final class Builder {
            private String deeplink;

            public Builder() {
            }

            public Builder(Link source) {
                this.deeplink = source.deeplink;
            }

            /**
             * Stores the argument in the deeplink field, the only value a Link carries.
             */
            public Builder withDeepLink(String deepLink) {
                this.deeplink = deepLink;
                return this;
            }

            public Link build() {
                Link link = new Link();
                link.deeplink = deeplink;

                return link;
            }

        }
    }


    /**
     * Image location plus an optional Link of its own, separate from the Body's Link.
     */
    public static class Image {
        @Expose private String uri;
        @Expose private Link link;

        public String getUri() {
            return uri;
        }

        public Link getLink() {
            return link;
        }
        public static final class Builder {
            private String uri;
            private Link link;
            
            public Builder() {
            }

            /**
             * Shallow copy: the uri and the same Link object are carried over.
             */
            public Builder(Image source) {
                this.uri = source.uri;
                this.link = source.link;
            }
            
            public Builder withUri(String uri) {
                this.uri = uri;
                return this;
            }

            public Builder withLink(Link link) {
                this.link = link;
                return this;
            }

            /**
             * Creates a new Image from the current uri and link; either may be null.
             */
            public Image build() {
                Image image = new Image();
                image.uri = uri;
                image.link = link;

                return image;
            }

        }
    }


}
